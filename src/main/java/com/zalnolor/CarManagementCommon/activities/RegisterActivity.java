/*
 * Registers an account with a mobile number, password and SMS verification code, then logs the new
 * account in. The register button checks the inputs, MD5-hashes the password and queues
 * RegisterBiz.toRegister. On success the user name and hashed password travel in a message to
 * handler, which calls toLogin. toLogin queues LoginBiz.onLogin and, on success, saves the
 * credentials to shared preferences, sets TApplication.userInfoBean, creates the user's database
 * and opens MainActivity. A separate button requests the verification code and, once the code is
 * sent, locks itself behind a countdown held in timehandle.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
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

/** 注册界面 */
public class RegisterActivity extends BaseFragmentActivity {
    TextInputLayout txtInput_UserName;
    TextInputLayout txtInput_Password;
    TextInputLayout txtInput_verificationCode;
    TextView btn_toRegister;
    TextView btnGetVerificationCode;
    CustomToolbar tv_title;

    EditText et_userName;
    EditText et_password;
    EditText et_verificationCode;


    /**
     * Message code that handler recognises as a completed registration.
     */
    public static final int REGISTER_SUCCESS = 1;

    /**
     * Countdown started once a verification code has been sent; it is cancelled in onDestroy.
     */
    private TimeCount timehandle;
    /**
     * 300000 ms is 300 seconds before the code button can be used again.
     */
    private int DELYED = 300000;// 验证码倒计时时长（毫秒）


    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {
        tv_title.setMainLeftArrow(tv_title,this);
        tv_title.setMainTitle(ResourceUtil.getString(this,R.string.title_register));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Null until a code has been sent. Cancelling stops ticks from updating the button after
        // the activity is gone.
        if (timehandle != null) {
            timehandle.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void findViews() {
        txtInput_UserName = (TextInputLayout) findViewById(R.id.register_txtInput_userName);
        txtInput_Password = (TextInputLayout) findViewById(R.id.register_txtInput_password);
        txtInput_verificationCode = (TextInputLayout) findViewById(R.id.register_txtInput_verificationCode);
        btn_toRegister = (TextView) findViewById(R.id.register_btn_toRegister);
        btnGetVerificationCode = (TextView) findViewById(R.id.register_tv_getVerificationCode);
        tv_title = (CustomToolbar) findViewById(R.id.register_tv_title);
    }

    @Override
    protected void widgetListener() {
        /**
         * 注册点击事件  success===>1 toMain
         * */
        btn_toRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The EditTexts are fetched from their layouts at click time rather than in
                // findViews.
                et_userName = txtInput_UserName.getEditText();
                et_password = txtInput_Password.getEditText();
                et_verificationCode = txtInput_verificationCode.getEditText();

                String userName = et_userName.getText().toString();
                String password = et_password.getText().toString();
                String verificationCode=et_verificationCode.getText().toString();
                // Checks run in order and the first failure picks the message: empty name, empty
                // password, empty code, name not a mobile number, password under 6 characters. For
                // example, a valid number with a 5-character password gives passwordIsShort.
                int resId = 0;
                if (TextUtils.isEmpty(userName)) {
                    resId = R.string.exception_login_userNameIsEmpty;
                } else if (TextUtils.isEmpty(password)) {
                    resId = R.string.exception_login_passwordIsEmpty;
                }
                else if (TextUtils.isEmpty(verificationCode)) {
                    resId = R.string.exception_login_verifyCodeIsEmpty;
                }
                else if (!StringUtil.isMobile(userName)) {
                    resId = R.string.exception_login_userNameIsNotMobie;
                } else if (password.length() < 6) {
                    resId = R.string.exception_login_passwordIsShort;
                } else {
                    /**
                     * 去注册
                     * */
                    btn_toRegister.setEnabled(false);
                    // Length is checked on the raw password, but only its MD5 hash is sent, and
                    // that hash is what later reaches toLogin.
                    toRegister(userName,EncryptUtil.md5Encrypt(password),verificationCode);
                    return;
                }
                ToastUtil.showLongToast(TApplication.context,ResourceUtil.getString(TApplication.context, resId));
            }
        });
        /**
         * 获取验证码点击事件 success===>toCountRunning
         * */
        btnGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number is sent as typed; unlike registration, no empty or mobile check is
                // made here.
                et_userName = txtInput_UserName.getEditText();
                String userName = et_userName.getText().toString();
                GetVerificationCode(userName);
            }
        });

    }

    private void toRegister(final String userName, final String password,final String verificationCode) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return RegisterBiz.toRegister(userName,password,verificationCode);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The credentials are passed through handler, so toLogin is invoked from
                // handleMessage on the main looper.
                HashMap<String,String> hashMap=new HashMap<String, String>();
                hashMap.put("userName",userName);
                hashMap.put("password",password);
                Message msg=new Message();
                msg.what=REGISTER_SUCCESS;
                msg.obj=hashMap;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(RegisterActivity.this, response.getMessage());
                btn_toRegister.setEnabled(true);
            }
        });
    }
    /**
     * Validates like registration without the code and length checks; password here is the hash
     * from toRegister. A failed check shows its message, while a passing one queues the login
     * request and returns.
     */
    public void toLogin(String userName, String password){
            int resId = 0;
            if (TextUtils.isEmpty(userName)) {
                resId = R.string.exception_login_userNameIsEmpty;
            } else if (TextUtils.isEmpty(password)) {
                resId = R.string.exception_login_passwordIsEmpty;
            } else if (!StringUtil.isMobile(userName)) {
                resId = R.string.exception_login_userNameIsNotMobie;
            }  else {
                /**
                 * 去登录
                 * */
                RequestExecutor.addTask(new BaseTask() {
                    @Override
                    public ResponseBean sendRequest() {
                        return LoginBiz.onLogin(userName,password);
                    }

                    @Override
                    public void onSuccess(ResponseBean response) {
                        // The user name and password go into the user-info preferences file, and
                        // the is_first flag is set to false in the separate version file.
                        SpUtil.getSpUtil(RegisterActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info),
                                Context.MODE_PRIVATE).putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_user_name), userName);
                        SpUtil.getSpUtil(RegisterActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info),
                                Context.MODE_PRIVATE).putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_password), password);
                        SpUtil.getSpUtil(RegisterActivity.this, ResourceUtil.getString(TApplication.context,R.string.sp_version),
                                Context.MODE_PRIVATE).putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_is_first), false);
                        // Response data is cast to UserInfoBean, and its user name, not the typed
                        // one, names the database that is created before MainActivity opens.
                        TApplication.userInfoBean = (UserInfoBean) response
                                .getData();
                        DataBaseManager.createDataBase(TApplication.userInfoBean.getUserName());
                        IntentUtil.startActivityToTopAndFinish(RegisterActivity.this, MainActivity.class);
                    }

                    @Override
                    public void onFail(ResponseBean response) {
                        ToastUtil.showToast(RegisterActivity.this, response.getMessage());
                    }
                });
                return;
            }
            ToastUtil.showLongToast(TApplication.context,ResourceUtil.getString(TApplication.context, resId));
    }

    // 获取验证码的方法
    public void GetVerificationCode(String smsAddress)
    {

        // The button is disabled and the countdown started only on success, so a failed request
        // leaves the button usable for another try.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return RegisterBiz.GetValidateCode(smsAddress);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                btnGetVerificationCode.setEnabled(false);
                // A new timer with 1-second ticks on each success. The button is disabled just
                // before, so no second request can start an overlapping timer while this one runs.
                timehandle = new TimeCount(DELYED,1000);
                timehandle.start();//开始计时
                ToastUtil.showToast(RegisterActivity.this, response.getMessage());
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(RegisterActivity.this, response.getMessage());
            }
        });
    }

    /**
     * Inner class, so its callbacks can reach the enclosing activity's button and timehandle.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button's label and makes it clickable again after the full 300 seconds.
            btnGetVerificationCode.setEnabled(true);
            btnGetVerificationCode.setText("获取验证码");
            timehandle.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division: 299500 ms displays 299.
            btnGetVerificationCode.setText(String.valueOf(millisUntilFinished / 1000));
        }

    }
    /**
     * Main-looper handler that turns a registration success message into a login attempt.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==REGISTER_SUCCESS){
                // Unchecked cast; the map comes from toRegister's onSuccess with the keys userName
                // and password.
                HashMap<String, String> msgObject = (HashMap<String, String>) msg.obj;
                String userName=msgObject.get("userName").toString();
                String password=msgObject.get("password").toString();
                toLogin(userName,password);
            }

            super.handleMessage(msg);
        }
    };

}
