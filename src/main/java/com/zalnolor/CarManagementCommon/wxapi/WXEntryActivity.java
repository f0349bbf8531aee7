/*
 * Receives the WeChat SDK's callback after a login or share request and reports the outcome.
 * onCreate builds a small status screen and passes the launching intent to the shared API object
 * in TApplication, which calls back into onResp. onResp picks a message from the error code and
 * the response type, then shows it in the text view and a toast. It usually finishes the activity,
 * but a successful login instead passes the auth code and this activity to WXLoginUtils.
 */
package com.zalnolor.CarManagementCommon.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.utils.WXLoginUtils;
import com.zalnolor.baseproject.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    /**
     * Assigned in onCreate before handleIntent, so onResp can use it for toasts.
     */
    private Context mContext;

    //登录类型标示
    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    //分享类型标示
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    private TextView textView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);
        textView = (TextView) findViewById(R.id.activity_wx_text);
        mContext = WXEntryActivity.this;
        // onResp writes to textView and mContext, so both are assigned before the intent is handed
        // over.
        TApplication.mWxApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        Log.i(TAG, "onResp:------>");
        Log.i(TAG, "error_code:---->" + resp.errCode);

        // These two checks run before the switch, and neither value has a case there, so after
        // finish() the method still reaches the switch and leaves it without further action.
        if (resp.errCode ==-6) {
            textView.setText("登录失败");
            ToastUtil.showToast(mContext, "Key验证错误");
            finish();
        }
        if (resp.errCode ==-1) {
            textView.setText("登录失败");
            ToastUtil.showToast(mContext, "登录过期，请使用微信重新登录");
            finish();
        }

        String result = "";
        int type = resp.getType();

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                textView.setText("登录失败");
                ToastUtil.showToast(mContext, "拒绝授权微信登录");
                // A denial shows its own toast and finishes without running the cancel branch.
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    textView.setText("登录失败");
                    result = "取消了微信登录";
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    result = "取消了微信分享";
                }

                // If the type is neither login nor share, result stays empty and an empty toast is
                // shown.
                ToastUtil.showToast(mContext, result);
                finish();

                break;
            // The login path never calls finish(). The activity is handed on to getAccess_token.
            case BaseResp.ErrCode.ERR_OK:

                if (type == RETURN_MSG_TYPE_LOGIN) {
                    //用户同意
                    textView.setText("登录成功");

                    // The cast is made only under the login type check, where the response carries
                    // the authorization code.
                    String code = ((SendAuth.Resp) resp).code;
                    Log.i(TAG, "code:------>" + code);

                    //这里是获取到了code的地方

                    //用code获取access_token
                    WXLoginUtils sxLoginUtils = new WXLoginUtils();
                    sxLoginUtils.getAccess_token(code,this);

                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    ToastUtil.showToast(mContext, "微信分享成功");
                    finish();
                }
                break;
            // Send failures and unsupported requests close the activity with no text or toast.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                finish();
                break;

        }
    }

}
