/*
 * Binds or unbinds TApplication.WxOpenId and a mobile number on the server through WxBiz, using an
 * SMS verification code. GetVerificationCode requests the code, and on success disables its button
 * and starts a TimeCount that shows the seconds left until the button is re-enabled. The bind and
 * unbind buttons run the same checks on the phone and code fields before queueing their requests.
 * A successful bind updates TApplication's isWxBing flag and userInfoBean, sends a broadcast and
 * closes the screen. onDestroy cancels any running countdown.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.RegisterBiz;
import com.zalnolor.CarManagementCommon.biz.WxBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.StringUtil;
import com.zalnolor.baseproject.util.ToastUtil;

public class WxBingDingPhoneActivity extends BaseFragmentActivity {
    private TextInputLayout textInputLayout;
    private TextView btnBind ;
    private TextView btnNoBind ;
    private TextView btnGetVerificationCode;
    private CustomToolbar toolbar;
    private TextInputLayout textIputVerificationCode;

    private TimeCount timehandle;
    /**
     * The countdown lasts 300000 ms, which is 300 seconds, before the code button can be used
     * again.
     */
    private int DELYED = 300000; //延迟时间
    //关联公众号
    private void toWxBizBind(final String openId,final String userName,final String verifyCode){
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                // The openId is passed in by the bind button from TApplication.WxOpenId at the
                // moment of the tap.
                return WxBiz.toWxBizBind(openId, userName,verifyCode);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showLongToast(WxBingDingPhoneActivity.this, "绑定失败"+responseBean.getMessage());

            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ToastUtil.showLongToast(WxBingDingPhoneActivity.this, "绑定成功");
                TApplication.isWxBing = true;
                // The response data is cast to UserInfoBean and stored globally in TApplication
                // along with the bound flag.
                TApplication.userInfoBean = (UserInfoBean) responseBean.getData();
                // Receivers registered for this action are told about the new binding before the
                // screen finishes.
                IntentUtil.sendBroadcast(WxBingDingPhoneActivity.this,"com.zalnolor.CarManagementCommon.action.to_bind_wx");
                finish();
            }
        });
    }

    //解除关联公众号
    private void toWxBizNoBind(final String userName,final String verifyCode){
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return WxBiz.toCancelWxBizBind(userName, verifyCode);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showLongToast(WxBingDingPhoneActivity.this, "解除绑定失败:"+responseBean.getMessage());

            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Only a server message equal to "成功" counts as an unbind. Any other message
                // changes nothing and shows nothing, and the screen stays open either way.
                if(responseBean.getMessage().equals("成功")){
                    TApplication.isWxBing = false;
                    ToastUtil.showLongToast(WxBingDingPhoneActivity.this, "解除绑定成功");
                }
            }
        });
    }

    //获取验证码
    public void GetVerificationCode(final String mobile){

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return RegisterBiz.GetValidateCode(mobile);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(WxBingDingPhoneActivity.this, responseBean.getMessage());

            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The button is disabled only after the server answers, so it can be tapped again
                // while the request is still running.
                btnGetVerificationCode.setEnabled(false);
                // Each successful request starts a new countdown of DELYED ms that ticks once a
                // second.
                timehandle = new TimeCount(DELYED, 1000);
                timehandle.start();
                ToastUtil.showToast(WxBingDingPhoneActivity.this, responseBean.getMessage());

            }
        });
    }

    @Override
    protected void findViews() {
        textInputLayout = (TextInputLayout) findViewById(R.id.activity_wx_txtInput_userName);
        btnBind = (TextView) findViewById(R.id.activity_wx_btn_toBind);
        btnNoBind = (TextView) findViewById(R.id.activity_wx_btn_toNoBind);
        btnGetVerificationCode = (TextView) findViewById(R.id.activity_wx_getVerificationCode);
        toolbar = (CustomToolbar) findViewById(R.id.activity_wx_title);
        textIputVerificationCode = (TextInputLayout) findViewById(R.id.activity_wx_txtInput_verificationCode);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wx_binding_phone;
    }

    @Override
    protected void init() {
        // Hiding the unbind button depends on the flag as it is when the screen opens. It is not
        // updated later, even after a successful unbind.
        if(!TApplication.isWxBing){
            btnNoBind.setVisibility(View.GONE);
        }
        toolbar.setMainTitle("绑定手机");
        // The left arrow is wired to this activity.
        toolbar.setMainLeftArrow(toolbar, WxBingDingPhoneActivity.this);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops any further onTick or onFinish calls from touching the button
        // after the activity is gone.
        if (timehandle != null) {
            timehandle.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void widgetListener() {
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The checks run in this order: empty phone, then empty code, then a phone that
               // StringUtil.isMobile rejects. The first failing check shows its toast and no
               // request is sent.
               if (TextUtils.isEmpty(textInputLayout.getEditText().getText().toString().trim())) {
                    ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(
                            TApplication.context, R.string.exception_login_userNameIsEmpty));
                } else if (TextUtils.isEmpty(textIputVerificationCode.getEditText().getText().toString().trim())){
                   ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(
                           TApplication.context, R.string.exception_login_verifyCodeIsEmpty));
               }else {

                    if (StringUtil.isMobile(textInputLayout.getEditText()
                            .getText().toString().trim())) {
                        // Both the phone and the code are trimmed before sending, just as they
                        // were trimmed for the checks.
                        toWxBizBind(TApplication.WxOpenId,textInputLayout.getEditText().getText().toString().trim(),
                                textIputVerificationCode.getEditText().getText().toString().trim());
                    } else {
                        ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(
                                TApplication.context, R.string.exception_login_userNameIsNotMobie));
                    }
                }
            }
        });
        btnNoBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(textInputLayout.getEditText().getText().toString().trim())) {
                    ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(
                            TApplication.context, R.string.exception_login_userNameIsEmpty));
                } else if (TextUtils.isEmpty(textIputVerificationCode.getEditText().getText().toString().trim())){
                    ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(
                            TApplication.context, R.string.exception_login_verifyCodeIsEmpty));
                }else {
                    if (StringUtil.isMobile(textInputLayout.getEditText()
                            .getText().toString().trim())) {
                        // Unbinding sends only the phone and the code, not the openId.
                        toWxBizNoBind(textInputLayout.getEditText().getText().toString().trim(),
                                textIputVerificationCode.getEditText().getText().toString().trim());
                    } else {
                        ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(
                                TApplication.context, R.string.exception_login_userNameIsNotMobie));
                    }
                }
            }
        });

        btnGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is not checked on this side. The server's message is shown as a toast
                // on both failure and success.
                GetVerificationCode(textInputLayout.getEditText().getText().toString().trim());
            }
        });
    }
    /**
     * Countdown shown on the code button. While it runs the button text is the number of seconds
     * left, and at the end the button is enabled again with its prompt text.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // This is the only place the code button is enabled again after a successful code
            // request.
            btnGetVerificationCode.setEnabled(true);
            btnGetVerificationCode.setText("获取验证码");
            timehandle.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction, so 299500 ms left shows as 299.
            btnGetVerificationCode.setText(String.valueOf(millisUntilFinished/1000));
        }
    }

}
