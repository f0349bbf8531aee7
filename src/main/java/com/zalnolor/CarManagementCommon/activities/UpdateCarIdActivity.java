/*
 * Lets the owner edit their identity card number. Submitting first checks the number with
 * IdentityCardBiz on a background thread, then comes back through handler and shows the reply's
 * reason text. Only when that reason equals the expected success string does it call UpdateCarId
 * to save the number. A successful save updates the cached TApplication.userInfoBean, broadcasts a
 * refresh action and closes the screen, while a failure only shows the server message.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.biz.IdentityCardBiz;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCarIdActivity extends BaseFragmentActivity{
	private EditText editText_CarId;
	private CustomToolbar toolbar;
	private View title_padding;
	private Handler handler;
	private String carId;
	private String succeed_message;
	/**
	 * 调用后台接口修改车主的身份证信息
	 * @param carId  车主身份证号
	 */
	public void UpdateCarId(final String carId) {
		// onSuccess and onFail both show the message from the server's ResponseBean; only success
		// writes the new number into the shared user cache, so a failed save leaves the cached
		// value unchanged.
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public void onSuccess(ResponseBean responseBean) {
				TApplication.userInfoBean.setUserCardId(carId);
				IntentUtil.sendBroadcast(TApplication.context,
						"com.zalnolor.CarManagementCommon.action.refresh_nickName");
				ToastUtil.showLongToast(TApplication.context,
						responseBean.getMessage());
				finish();
				//关闭本界面后再发送一次刷新广播
				IntentUtil.sendBroadcast(TApplication.context,
						"com.zalnolor.CarManagementCommon.action.refresh_nickName");
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				ToastUtil.showLongToast(TApplication.context,
						responseBean.getMessage());
			}

			@Override
			public ResponseBean sendRequest() {
				// The request pairs the cached user's id, turned into a string, with the carId
				// parameter of this call.
				return UserBiz.UpdateCarId(String.valueOf(TApplication.userInfoBean.getUserID()),
						carId);
			}
		});
	}
	/**
	 * 查询是否是有效的身份证
	 * @param Id  身份证号码
	 */
	private void isIdentityCar(final String Id){
		new Thread(){
			public void run() {
				final String result = IdentityCardBiz.getIdentityCar(Id);  
				// The Thread passed to post serves only as a Runnable: its run executes on the
				// thread that created handler in init, not as a new thread, so the toast and the
				// save start from there.
				handler.post(new Thread(){
					public void run() {
						try {
							JSONObject  json = new JSONObject(result);
							succeed_message = json.getString("reason");
							ToastUtil.showLongToast(UpdateCarIdActivity.this, json.getString("reason"));
							//验证是有效身份证 就执行保存操作
							if (succeed_message.equals("成功的返回")) {
								// This passes the Id parameter, the number that was checked, not
								// the field carId, which a later submit may have changed.
								UpdateCarId(Id);
							}
						} catch (JSONException e) {
							// A reply that is not JSON or has no "reason" key ends here, with no
							// toast and no save.
							e.printStackTrace();
						}
					};
				});
			}; 
		}.start();
	}
	@Override
	protected void findViews() {
		toolbar  =(CustomToolbar)findViewById(R.id.activity_update_carId_Toolbar);
		editText_CarId  = (EditText) findViewById(R.id.activity_update_carId);
		title_padding = (View) findViewById(R.id.activity_updata_carId_padding);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_update_car_id;
	}

	@Override
	protected void init() {
		//仅4.4及API 22以上保留title顶部占位
		if (Build.VERSION.SDK_INT < 22 && Build.VERSION.SDK_INT != 19) {
			title_padding.setVisibility(View.GONE);
		}
		
		editText_CarId.setText(TApplication.userInfoBean.getUserCardId());
		//将光标移动到最后
		editText_CarId.setSelection(TApplication.userInfoBean.getUserCardId().length());
		// Must exist before any submit, because isIdentityCar posts its result through it.
		handler = new Handler();
	}

	@Override
	protected void initGetData() {
		
	}
	@Override
	protected void widgetListener() {
		toolbar.setMainTitle("身份证");
		toolbar.setMainLeftArrow(toolbar, this);
		toolbar.setMainTitleRightText("提交", new CustomToolbar.TitleRightTextClickListener() {
			@Override
			public void onClick(View view) {
				carId = "" ;
				carId = editText_CarId.getText().toString();
				// Only an empty field is refused here; any other text, even spaces, goes on to the
				// identity check.
				if (carId.length() > 0) {
					//调用后台接口验证是否是有效的身份证
					isIdentityCar(carId);
				}
				else{
					ToastUtil.showToast(UpdateCarIdActivity.this, "请输入您的身份证号码");
				}
			}
		});
	}
}
