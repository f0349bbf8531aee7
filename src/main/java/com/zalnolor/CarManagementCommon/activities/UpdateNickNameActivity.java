/*
 * Edits the owner's nickname. The field is filled from the cached TApplication.userInfoBean, and
 * the save button sends a non-empty name through RequestExecutor with UserBiz.UpdateNickName. On
 * success the cache is updated, a refresh broadcast goes out, the server message is shown and the
 * screen closes. On failure only the message is shown, and the screen stays open for another try.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.view.View;
import android.widget.EditText;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ToastUtil;

public class UpdateNickNameActivity extends BaseFragmentActivity {
	private CustomToolbar toolbar;
	private EditText etNickName;

	/**
	 * 调用后台接口修改车主的 昵称
	 * 
	 * @param nickName
	 *            车主昵称
	 */
	public void UpdateNickName(final String nickName) {
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public void onSuccess(ResponseBean responseBean) {
				// Set before the broadcast, so any receiver that reads the cache sees the new
				// name.
				TApplication.userInfoBean.setNickName(nickName);
				IntentUtil.sendBroadcast(TApplication.context,
						"com.zalnolor.CarManagementCommon.action.refresh_nickName");
				ToastUtil.showLongToast(TApplication.context,
						responseBean.getMessage());
				finish();
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				ToastUtil.showLongToast(TApplication.context,
						responseBean.getMessage());
			}

			@Override
			public ResponseBean sendRequest() {
				return UserBiz.UpdateNickName(String.valueOf(TApplication.userInfoBean.getUserID()),
						nickName);
			}
		});
	}

	@Override
	protected void findViews() {
		toolbar = (CustomToolbar) findViewById(R.id.activity_update_nick_name_Toolbar);
		etNickName = (EditText) findViewById(R.id.activity_update_nick_name_etNickName);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_update_nick_name;
	}

	@Override
	protected void init() {
		etNickName.setText(TApplication.userInfoBean.getNickName());
		// Puts the cursor after the last character of the current name, for example at 5 for a
		// five-character name.
		etNickName.setSelection(TApplication.userInfoBean.getNickName().length());
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		toolbar.setMainTitle("昵称");
		toolbar.setMainLeftArrow(toolbar, UpdateNickNameActivity.this);
		toolbar.setMainTitleRightText("保存", new CustomToolbar.TitleRightTextClickListener(){

			@Override
			public void onClick(View item) {
				String nickName = etNickName.getText().toString();
				// An empty field shows a prompt and sends nothing.
				if (nickName.length() > 0) {
					//调用修改昵称的接口
					UpdateNickName(nickName);
				} else {
					ToastUtil.showToast(UpdateNickNameActivity.this, "请输入昵称");
				}
			}
		});
	}
}
