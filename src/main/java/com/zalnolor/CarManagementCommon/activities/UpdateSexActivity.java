/*
 * Screen with a text field and a save button in a TitleView. The field starts with the cached
 * user's getNickName value, and pressing save with an empty field shows a prompt to choose a sex.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.view.View;
import android.widget.EditText;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.baseproject.view.TitleView;

public class UpdateSexActivity extends BaseFragmentActivity {
	TitleView viewTitle;
	EditText etSex;

	@Override
	protected void findViews() {
		viewTitle = (TitleView) findViewById(R.id.activity_update_sex_viewTitle);
		etSex = (EditText) findViewById(R.id.activity_update_sex_etSex);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_update_sex;
	}

	@Override
	protected void init() {
		etSex.setText(TApplication.userInfoBean.getNickName());
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		viewTitle.setBackBtn();
		viewTitle.setRightBtn("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read at click time, so the check uses whatever the user has typed
				// since init.
				String sex = etSex.getText().toString();
				if (sex.length() > 0) {

				} else {
					ToastUtil.showToast(UpdateSexActivity.this, "请选择性别");
				}
			}
		});
	}
}
