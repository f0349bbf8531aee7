/*
 * Runs the login screen. When the user taps login, the code checks the user name as a mobile
 * number and the password as non-empty, then hashes the password with MD5 and shows a progress
 * dialog that cannot be cancelled. It then queues a RequestExecutor task that calls
 * LoginBiz.onLogin. On success the task saves the credentials and the first-run flag, keeps the
 * returned UserInfoBean in TApplication, creates that user's database and opens MainActivity; on
 * failure it toasts the server message. Other controls open registration or the forgot-password
 * screen, or send a WeChat authorization request. Back must be pressed twice within one second to
 * exit.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.LoginBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseManager;
import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.EncryptUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.StringUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登陆界面
 *
 */

public class LoginActivity extends BaseActivity {

    private SimpleDraweeView draweeView;
    private EditText et_userName;
    private EditText et_password;
    private TextInputLayout txt_input_userName;
    private TextInputLayout txt_input_password;
    private TextView btn_toLogin;
    private TextView tv_toRegister;
    private TextView txt_ModifyPassWord;
    private ProgressDialog waittingDialog;
    private ImageView img_WX;

    /**
     * Set by the first Back press and reset to false by a timer task 1000 ms later, so a second
     * Back press exits only while it is still true.
     */
    private boolean isQuit = false;
    /**
     * One timer for the activity's whole life; onDestroy cancels it so a pending reset task does
     * not run after the screen is gone.
     */
    private Timer timer = new Timer();

    /**
     * 跳转至注册页面
     */
    private void toRegister() {
        // Started for a result with request code 0.
        IntentUtil.startActivityForResult(this, RegisterActivity.class, 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    /**
     * Checks that the WeChat client is installed first; if not, it only shows a toast and no
     * request is sent. Otherwise it sends a SendAuth request with the snsapi_userinfo scope
     * through the shared API object in TApplication.
     */
    private void wxLogin() {

        if (!TApplication.mWxApi.isWXAppInstalled()) {
            ToastUtil.showLongToast(this, "您还未安装微信客户端");
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        TApplication.mWxApi.sendReq(req);


    }

    @Override
    protected void findViews() {
        // The EditText fields are not looked up here; the login click handler reads them from
        // these TextInputLayouts each time it runs.
        txt_input_userName = (TextInputLayout) findViewById(R.id.txt_input_userName);
        txt_input_password = (TextInputLayout) findViewById(R.id.txt_input_password);
        draweeView = (SimpleDraweeView) findViewById(R.id.drawee_view_login_appLogo);
        btn_toLogin = (TextView) findViewById(R.id.login_btn_toLogin);
        tv_toRegister = (TextView) findViewById(R.id.login_tv_toRegister);
        txt_ModifyPassWord = (TextView) findViewById(R.id.activity_login_tvMissPassword);
        img_WX = (ImageView) findViewById(R.id.activity_login_wx);

    }

    @Override
    protected void init() {

    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * KEYCODE_BACK is a static constant read through the event instance, which is why the
     * static-access warning is suppressed.
     */
    @SuppressWarnings("static-access")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            if (isQuit) {
                finish();
                // finish() closes this screen, then System.exit(0) ends the whole process.
                System.exit(0);
            } else {
                isQuit = true;
                ToastUtil.showLongToast(this, ResourceUtil.getString(this, R.string.hint_exit_program));
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        isQuit = false;
                    }
                };
                // Worked case: a press at 0 s shows the hint, and a press at 0.6 s exits. If the
                // second press comes at 1.2 s, the flag has already been reset, so the hint shows
                // again.
                timer.schedule(task, 1000);
            }
            // Returning true consumes Back, so the first press does not run the default finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 登陆
     */
    public void toLogin(final String userName, final String password) {
        // The password arrives already MD5-hashed from the click handler. sendRequest performs the
        // network call and its ResponseBean is passed to onSuccess or onFail. waittingDialog must
        // already have been created by the click handler, because both callbacks read it.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(LoginActivity.this, responseBean.getMessage());
                // The isShowing check means a dialog that is already closed is not dismissed
                // again.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }

            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Stores the typed user name and the hashed password, not the plain text, under
                // the user-info preferences file.
                SpUtil.getSpUtil(LoginActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE)
                        .putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_user_name), userName);

                SpUtil.getSpUtil(LoginActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE)
                        .putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_password), password);

                // Clears the first-run flag, which lives in the separate version preferences file.
                SpUtil.getSpUtil(LoginActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_version), Context.MODE_PRIVATE)
                        .putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_is_first), false);
                TApplication.userInfoBean = (UserInfoBean) responseBean.getData();
                // The database is named from the user name in the server's UserInfoBean, not from
                // the typed text.
                DataBaseManager.createDataBase(TApplication.userInfoBean.getUserName());
                IntentUtil.startActivityToTopAndFinish(LoginActivity.this, MainActivity.class);
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }

            }

            @Override
            public ResponseBean sendRequest() {
                return LoginBiz.onLogin(userName, password);
            }
        });
    }

    @Override
    protected void widgetListener() {
        btn_toLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Fetched on every click, so the fields are never read before findViews has run.
                et_userName = txt_input_userName.getEditText();
                et_password = txt_input_password.getEditText();

                String strUserName = et_userName.getText().toString();
                String strPassword = et_password.getText().toString();

                // The checks run in order: empty name, then name not a mobile number, then empty
                // password. Only the first failure sets an error, and no request is sent. Example:
                // name "abc" with a password gives the not-mobile error.
                if (TextUtils.isEmpty(strUserName)) {
                    txt_input_userName.setError(ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsEmpty));

                } else {

                    txt_input_userName.setError(null);

                    if (!StringUtil.isMobile(strUserName)) {
                        txt_input_userName.setError(ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsNotMobie));

                    } else if (TextUtils.isEmpty(strPassword)) {
                        txt_input_password.setError(ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsEmpty));

                    } else {
                        //显示登录对话框
                        waittingDialog = ProgressDialog.show(LoginActivity.this, null, "正在登陆，请稍候...", true, false);
                        // Only the hash is sent and later stored. An empty password never reaches
                        // this point, because of the check above.
                        String newPassword = EncryptUtil.md5Encrypt(strPassword);
                        toLogin(strUserName, newPassword);
                        // Clears the error state only after the request is queued, so earlier
                        // errors stay visible until a valid submit.
                        txt_input_userName.setError(null);
                        txt_input_userName.setErrorEnabled(false);
                        txt_input_password.setErrorEnabled(false);


                    }
                }
            }
        });

        tv_toRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toRegister();
            }
        });

        txt_ModifyPassWord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle bdCl = new Bundle();
                // The "class" extra "ForgetPassWord" makes ModifyPassWordActivity.init set the
                // forgot-password titles and button text.
                bdCl.putString("class", "ForgetPassWord");
                IntentUtil.startActivity(LoginActivity.this, ModifyPassWordActivity.class, bdCl);
            }
        });

        img_WX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxLogin();
            }
        });

    }

}
