/*
 * Runs a WeChat OAuth login as a chain of network steps joined by a static Handler.
 * getAccess_token trades the authorization code for an openid and access token, keeps them and the
 * Activity in static fields, and posts a message. The handler then calls toIsWxBizBind to ask the
 * backend whether that openid is bound. A bound account logs in directly and opens MainActivity;
 * backend code "888" posts a second message that fetches the WeChat profile through getUserMesg
 * before opening MainActivity. The static fields are shared across steps, so getAccess_token must
 * succeed first.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.WxBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseManager;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WXLoginUtils {
    /**
     * openid, context and access_token are set only in getAccess_token's success path. The handler
     * and getUserMesg's callback read them later.
     */
    private static String openid;
    private static Activity context;
    private static String access_token;
    //微信信息获取成功
    private static final int GET_WX_INFO_SUCCESS = 1;
    private static final int GET_WX_INFO_ERROR = 2;

    /**
     * Network callbacks post here so the next step runs on the thread whose Looper this Handler
     * was created with. msg.what selects the step.
     */
    static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_WX_INFO_SUCCESS:
                    toIsWxBizBind(openid, context);
                    break;
                case GET_WX_INFO_ERROR:
                    getUserMesg(access_token, openid);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    public static void getAccess_token(String code, final Activity activity) {
        String url = TApplication.context.getString(com.zalnolor.CarManagementCommon.R.string.setting_wx_oauth_base) + "oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        Log.d("WXLoginUtils", "getAccess_token\uff1a" + code);
        NetUtil.doGet(url,
                new NetUtil.HttpCallback<String>() {
                    @Override
                    public void onError(String message) {
                        // A network error is only logged; the Activity stays open and no later
                        // step runs.
                        Log.d("WXLoginUtils", message);
                    }

                    @Override
                    public void onSuccess(String responseBean) {
                        Log.d("WXLoginUtils", responseBean);
                        try {
                            JSONObject jsonObject = new JSONObject(responseBean);
                            // getString throws JSONException when a key is absent, for example in
                            // a response body without openid, and that case goes to the catch
                            // below.
                            openid = jsonObject.getString("openid").toString().trim();
                            access_token = jsonObject.getString("access_token").toString().trim();
                            // The Activity is kept statically so later steps can start
                            // MainActivity from it or finish it. TApplication.WxOpenId also keeps
                            // the openid for the whole app.
                            context = activity;
                            TApplication.WxOpenId = openid;
                            Message msg = new Message();
                            msg.what = GET_WX_INFO_SUCCESS;
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showLongToast(TApplication.getInstance(), "微信登录失败");
                            activity.finish();
                        }
                    }
                });

    }

    public static void getUserMesg(String access_token, String openid) {
        String url1 = TApplication.context.getString(com.zalnolor.CarManagementCommon.R.string.setting_wx_oauth_base) + "userinfo?access_token=" + access_token + "&openid=" + openid;
        NetUtil.doGet(url1,
                new NetUtil.HttpCallback<String>() {
                    @Override
                    public void onError(String message) {
                        Log.d("WXLoginUtils", message);
                    }

                    @Override
                    public void onSuccess(String responseBean) {
                        Log.d("WXLoginUtils", responseBean);
                        try {
                            JSONObject jsonObject = new JSONObject(responseBean);
                            String name = jsonObject.getString("nickname");
                            // Reading with get and then parsing accepts either a JSON number or a
                            // numeric string. A non-numeric value throws NumberFormatException
                            // rather than JSONException.
                            int sex = Integer.parseInt(jsonObject.get("sex").toString());
                            String headImageUrl = jsonObject.getString("headimgurl");
                            Log.d("WXLoginUtils", "nickname:" + name);
                            Log.d("WXLoginUtils", "sex:" + sex);
                            Log.d("WXLoginUtils", "headimgurl:" + headImageUrl);
                            // Only the nickname and avatar are stored, and the new bean replaces
                            // any earlier user info.
                            TApplication.userInfoBean = new UserInfoBean();
                            TApplication.userInfoBean.setNickName(name);
                            TApplication.userInfoBean.setAvatar(headImageUrl);
                            Bundle bundle = new Bundle();
                            // The WXLogin extra marks this route for MainActivity.
                            // FLAG_ACTIVITY_NEW_TASK is added before the start, and the login
                            // Activity then finishes.
                            bundle.putString("WXLogin", "WXLogin");
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            context.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showLongToast(TApplication.getInstance(), "微信登录失败");
                            context.finish();
                        }
                    }
                });
    }

    private static void toIsWxBizBind(final String openId, final Activity context){
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return WxBiz.toIsWxBizBind(openId);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // Code "888" clears isWxBing and moves on to fetching the WeChat profile; any
                // other failure code just closes the Activity.
                if (responseBean.getCode().equals("888")){
                    TApplication.isWxBing = false;
                    Message msg = new Message();
                    msg.what = GET_WX_INFO_ERROR;
                    handler.sendMessage(msg);
                }else {
                    context.finish();
                }
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // Success acts only when the message equals this exact text; any other success
                // message leaves the Activity open and does nothing.
                if (bean.getMessage().equals("\u5df2\u7ecf\u7ed1\u5b9a\u4e86\u624b\u673a\u53f7")) {
                    TApplication.isWxBing = true;
                    ToastUtil.showLongToast(
                            TApplication.getInstance(),
                            "\u8be5\u5fae\u4fe1\u5df2\u7ecf\u7ed1\u5b9a\u4e86\u624b\u673a\u53f7");
                    TApplication.userInfoBean = new UserInfoBean();
                    // The response data replaces the bean created just above, and its user name is
                    // passed to createDataBase.
                    TApplication.userInfoBean = (UserInfoBean) bean.getData();
                    DataBaseManager.createDataBase(TApplication.userInfoBean
                            .getUserName());
                    //直接登录成功，跳转到主页
                    IntentUtil.startActivityToTopAndFinish(context,
                            MainActivity.class);
                }
            }
        });
    }

}
