/*
 * Handles both the change-password and the forgot-password flows; the "class" intent extra only
 * picks the titles and button text. First the user asks for a verification code for the mobile
 * number; on success the code button is disabled for a 300-second countdown. The user then submits
 * the name, the new password (hashed with MD5) and the code to ModifyBiz. On success a
 * REGISTER_SUCCESS message carrying the name and hash goes to the handler, which calls toLogin.
 * toLogin runs the same login as the login screen: it calls LoginBiz.onLogin, saves the
 * credentials and the first-run flag, keeps the UserInfoBean, creates the per-user database and
 * opens MainActivity.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.LoginBiz;
import com.zalnolor.CarManagementCommon.biz.ModifyBiz;
import com.zalnolor.CarManagementCommon.biz.RegisterBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseManager;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.EncryptUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.StringUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.HashMap;

/**
 *
 *修改密码
 */
public class ModifyPassWordActivity extends BaseFragmentActivity {

	/**
	 * Handler message code; here it marks a successful password change, not a registration.
	 */
	public static final int REGISTER_SUCCESS = 1;

	private TextInputLayout txtInput_UserName;
	private TextInputLayout txtInput_Password;
	private TextInputLayout txtInput_verificationCode;
	private EditText et_userName;
	private EditText et_password;
	private EditText et_verificationCode;
	private TextView btn_toModify;
	private TextView txt_title;
	private CustomToolbar tv_title;
	/**
	 * Written and read only by the verification-code click handler.
	 */
	private String strUserName;
	private String strpassword;
	/**
	 * Stays null until the first successful code request and is replaced on each later success.
	 * onDestroy cancels it.
	 */
	private TimeCount timehandle;
	private TextView btnGetVerificationCode;
	/**
	 * Countdown length in milliseconds: 300000 ms is 300 seconds, ticking every 1000 ms.
	 */
	private int DELYED = 300000;


	/**
	 * verifyCode is captured by the anonymous task, so it must stay effectively final. newpassword
	 * is the MD5 hash and is what gets passed on to toLogin.
	 */
	private void toModify(final String userName, final String newpassword,String verifyCode) {
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public void onFail(ResponseBean responseBean) {
				ToastUtil.showToast(ModifyPassWordActivity.this, responseBean.getMessage());

			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				// Instead of calling toLogin directly, success packs the name and hash into a
				// Message. The handler then runs it on the looper of the thread that created this
				// activity.
				ToastUtil.showToast(ModifyPassWordActivity.this, responseBean.getMessage());
				HashMap<String, Object> userInfo = new HashMap<String, Object>();
				userInfo.put("userName", userName);
				userInfo.put("password", newpassword);
				Message message = new Message();
				message.what = REGISTER_SUCCESS;
				message.obj = userInfo;
				handler.sendMessage(message);
			}

			@Override
			public ResponseBean sendRequest() {
				return ModifyBiz.toModifyBiz(userName, newpassword,verifyCode);

			}
		});
	}

	/**
	 * 获取验证码
	 * @param mobile 手机号
	 */
	public void GetVerificationCode(final String mobile) {

		// Only a successful response starts the countdown. A failure leaves the button enabled so
		// the user can try again at once.
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public void onFail(ResponseBean responseBean) {

				ToastUtil.showToast(ModifyPassWordActivity.this, responseBean.getMessage());

			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				// Disabled before the timer starts, so no second request can be made while the
				// countdown runs.
				btnGetVerificationCode.setEnabled(false);
				// With 300000 ms and 1000 ms steps, the label counts down from about 300 and
				// onFinish restores it.
				timehandle = new TimeCount(DELYED, 1000);//构造CountDownTimer对象
				timehandle.start();//开始计时
				ToastUtil.showToast(ModifyPassWordActivity.this, responseBean.getMessage());

			}

			@Override
			public ResponseBean sendRequest() {
				return RegisterBiz.GetValidateCode(mobile);

			}
		});

	}

	/**
	 * An inner, non-static class, so its callbacks can reach this activity's button and timehandle
	 * directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {//计时完毕时触发
			btnGetVerificationCode.setEnabled(true);
			btnGetVerificationCode.setText("获取验证码");
			// Cancelling inside onFinish is harmless; the timer has already run out.
			timehandle.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished){//计时过程显示
			// Integer division turns milliseconds into whole seconds; for example, 45900 ms shows
			// "45".
			btnGetVerificationCode.setText(String.valueOf(millisUntilFinished / 1000));
		}
	}

	@Override
	protected void findViews() {
		txtInput_UserName = (TextInputLayout) findViewById(R.id.activity_modify_password_txtInput_userName);
		txtInput_Password = (TextInputLayout) findViewById(R.id.activity_modify_password_txtInput_password);
		txtInput_verificationCode= (TextInputLayout) findViewById(R.id.ctivity_modify_password_verificationCode);
		btn_toModify = (TextView) findViewById(R.id.activity_modify_password_toModify);
		txt_title = (TextView) findViewById(R.id.activity_modify_password_txtTitle);
		btnGetVerificationCode = (TextView) findViewById(R.id.activity_modify_password_getVerificationCode);
		tv_title = (CustomToolbar) findViewById(R.id.activity_modify_password_register_tv_title);

	}

	@Override
	protected int getContentViewId() {

		return R.layout.activity_modify_password;
	}

	@Override
	protected void init() {
		// Needs intent extras that contain a "class" string. Any value other than the two handled
		// here leaves the layout's default texts.
		tv_title.setMainLeftArrow(tv_title, this);
		Bundle bundle = getIntent().getExtras();
		String strFlag = bundle.getString("class");
		if (strFlag.equals("ModifyPassWord")) {
			tv_title.setMainTitle("修改密码");
			btn_toModify.setText("提 交");
			txt_title.setText("修改密码");

		} else if (strFlag.equals("ForgetPassWord")) {
			tv_title.setMainTitle("忘记密码");
			btn_toModify.setText("确 认");
			txt_title.setText("忘记密码");

		}

	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		btn_toModify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The checks run in order: empty name, empty password, empty code, name not a
				// mobile number, password under 6 characters. Only the first failure is toasted.
				// Example: "12345" with every other field valid gives the too-short message. The
				// length is measured on the plain text, before hashing.
				et_userName = txtInput_UserName.getEditText();
				et_password = txtInput_Password.getEditText();
				et_verificationCode=txtInput_verificationCode.getEditText();

				String strUserName = et_userName.getText().toString();// 用户名
				String strNewPassword = et_password.getText().toString();// 密码
				String strVerificationCode=et_verificationCode.getText().toString();//验证码

				if (TextUtils.isEmpty(strUserName)) {
					ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsEmpty));

				} else if (TextUtils.isEmpty(strNewPassword)) {
					ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsEmpty));

				}else if (TextUtils.isEmpty(strVerificationCode)) {
					ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_verifyCodeIsEmpty));

				} else if (!StringUtil.isMobile(strUserName)) {
					ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsNotMobie));

				} else if (strNewPassword.length() < 6 ) {
					ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsShort));

				} else {
					// Only the hash is sent, and the same hash later becomes the stored login
					// password.
					String newPassword = EncryptUtil.md5Encrypt(strNewPassword);
					toModify(strUserName,newPassword,strVerificationCode);//调用接口修改密码

				}
			}

		});

		btnGetVerificationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				et_userName = txtInput_UserName.getEditText();
				et_password = txtInput_Password.getEditText();

				// This path checks only that the name and password are non-empty. It does not
				// check the mobile format or the password length, and it sends the name as the
				// mobile number.
				strUserName = et_userName.getText().toString();
				strpassword = et_password.getText().toString();

				if (!strUserName.equals("")&&!strpassword.equals("")){
					GetVerificationCode(strUserName);

				} else {
					ToastUtil.showLongToast(ModifyPassWordActivity.this, "请输入您的用户名和新密码！");
				}

			}


		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops a running countdown so onTick and onFinish do not update the button after the
		// activity is destroyed.
		if (timehandle != null) {
			timehandle.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that
	 * initializes the activity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REGISTER_SUCCESS:
					@SuppressWarnings("unchecked")
					HashMap<String, Object> userInfo = (HashMap<String, Object>) msg.obj;
					// Both keys are always filled by toModify's onSuccess before the message is
					// sent.
					String userName = userInfo.get("userName").toString();
					String password = userInfo.get("password").toString();
					toLogin(userName, password);// 跳转至登陆

					break;
			}
			super.handleMessage(msg);
		}

		;
	};

	/**
	 * Checks the name and password again before logging in. The password here is the MD5 hash, so
	 * it is never empty after a successful change. Unlike the login screen, no progress dialog is
	 * shown during this request.
	 */
	public void toLogin(final String userName, final String password) {
		// 判空
		if (TextUtils.isEmpty(userName))
			ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsEmpty));
		else if (TextUtils.isEmpty(password))
			ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsEmpty));
			//检验手机号格式
		else if (!StringUtil.isMobile(userName))
			ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsNotMobie));

		else {
			RequestExecutor.addTask(new BaseTask() {
				@Override
				public void onFail(ResponseBean responseBean) {
					ToastUtil.showToast(ModifyPassWordActivity.this, responseBean.getMessage());
				}

				@Override
				public void onSuccess(ResponseBean responseBean) {
					// Saves the name and the hash that the password change just set, so later
					// logins use the new credentials.
					SpUtil.getSpUtil(ModifyPassWordActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE)
							.putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_user_name), userName);

					SpUtil.getSpUtil(ModifyPassWordActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE)
							.putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_password), password);

					SpUtil.getSpUtil(ModifyPassWordActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_version), Context.MODE_PRIVATE)
							.putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_is_first), false);
					TApplication.userInfoBean = (UserInfoBean) responseBean.getData();
					// Creates the database named from the user name the server returned, then
					// MainActivity replaces this screen.
					DataBaseManager.createDataBase(TApplication.userInfoBean.getUserName());
					IntentUtil.startActivityToTopAndFinish(ModifyPassWordActivity.this, MainActivity.class);

				}

				@Override
				public ResponseBean sendRequest() {
					return LoginBiz.onLogin(userName, password);
				}
			});

		}
	}

}
