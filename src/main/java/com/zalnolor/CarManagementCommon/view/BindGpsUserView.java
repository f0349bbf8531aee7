/*
 * A full-screen popup that collects a GPS account name, password and platform ID and binds that
 * account to the logged-in user through two chained background requests. Clicking bind reads the
 * three fields and the current user ID, and GetParameterForAndroid fetches the parameters for the
 * entered platform ID. Its success handler then calls toBindGpsUser, passing the password
 * MD5-hashed when those parameters ask for it and a "1"/"0" refresh flag. On a successful bind the
 * shared user info in TApplication is replaced, broadcasts tell other screens to refresh, and the
 * popup closes. The global TApplication.IS_REFRESH_GPSUSER flag shapes both requests and the
 * cancel button, and it is cleared after a bind success, a bind failure or a cancel.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.base.BasePopupWindow;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.EncryptUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ToastUtil;

public class BindGpsUserView extends BasePopupWindow {

    private View contentView;
    TextInputLayout txtInput_userName, txtInput_password, txtInput_platformID;
    private TextInputEditText etGpsUserName, etGpsUserPassword, etPlatformID;
    private TextView btnBind, btnCancle;
    Context context;
    /**
     * Only the cancel handler reads this; the one-argument constructor leaves it at 0, so
     * cancelling then sends the unbind verification broadcast.
     */
    int Flag;//1 从绑定界面验证；其他，从解绑，重新绑定时跳转到因该界面时

    /**
     * The content view must be inflated and the buttons looked up before setPopConfig and
     * widgetListener run, because those calls install contentView and attach listeners to btnBind
     * and btnCancle.
     */
    public BindGpsUserView(Context context) {
        this.context = context;

        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_bind_gps_user, null);

        txtInput_userName = (TextInputLayout) contentView.findViewById(R.id.view_bind_gps_user_txtInput_userName);
        txtInput_password = (TextInputLayout) contentView.findViewById(R.id.view_bind_gps_user_txtInput_password);
        txtInput_platformID = (TextInputLayout) contentView.findViewById(R.id.view_bind_gps_user_txtInput_platformID);

        etGpsUserName = (TextInputEditText) contentView.findViewById(R.id.view_bind_gps_user_et_userName);
        etGpsUserPassword = (TextInputEditText) contentView.findViewById(R.id.view_bind_gps_user_et_password);
        etPlatformID = (TextInputEditText) contentView.findViewById(R.id.view_bind_gps_user_et_platformID);
        btnBind = (TextView) contentView.findViewById(R.id.view_bind_gps_user_btn_toBind);
        btnCancle = (TextView) contentView.findViewById(R.id.view_bind_gps_user_btn_cancle);
        setPopConfig();
        widgetListener();
    }


    /**
     * Same setup as the other constructor, but it also stores the flag that decides which
     * verification broadcast the cancel button sends.
     */
    public BindGpsUserView(Context context, int flag) {
        Flag = flag;
        this.context = context;

        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_bind_gps_user, null);

        txtInput_userName = (TextInputLayout) contentView.findViewById(R.id.view_bind_gps_user_txtInput_userName);
        txtInput_password = (TextInputLayout) contentView.findViewById(R.id.view_bind_gps_user_txtInput_password);
        txtInput_platformID = (TextInputLayout) contentView.findViewById(R.id.view_bind_gps_user_txtInput_platformID);

        etGpsUserName = (TextInputEditText) contentView.findViewById(R.id.view_bind_gps_user_et_userName);
        etGpsUserPassword = (TextInputEditText) contentView.findViewById(R.id.view_bind_gps_user_et_password);
        etPlatformID = (TextInputEditText) contentView.findViewById(R.id.view_bind_gps_user_et_platformID);
        btnBind = (TextView) contentView.findViewById(R.id.view_bind_gps_user_btn_toBind);
        btnCancle = (TextView) contentView.findViewById(R.id.view_bind_gps_user_btn_cancle);
        setPopConfig();
        widgetListener();
    }

    /**
     * First step of binding: the platform parameters decide how the password is sent, so the bind
     * request only starts from this task's success callback.
     */
    public void GetParameterForAndroid(final String userID, final String gpsUserName, final String gpsPassword, final String platformID) {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.GetParameterForAndroid(platformID);
            }

            @Override
            public void onSuccess(ResponseBean value) {
                ParameterBean parameterBean = (ParameterBean) value.getData();
                // The boolean global becomes a string for the request, for example
                // IS_REFRESH_GPSUSER true gives "1" and false gives "0".
                String isRefresh = TApplication.IS_REFRESH_GPSUSER ? "1" : "0";
                // When the platform reports encryption, the MD5 of the typed password is sent
                // instead of the plain text; otherwise the text goes unchanged.
                if (parameterBean.isSpIsEncrypt())
                    toBindGpsUser(userID, gpsUserName, EncryptUtil.md5Encrypt(gpsPassword), platformID, parameterBean.getSpNewMobileServiceUrl(), isRefresh);
                else
                    toBindGpsUser(userID, gpsUserName, gpsPassword, platformID, parameterBean.getSpNewMobileServiceUrl(), isRefresh);
            }

            @Override
            public void onFail(ResponseBean value) {
                // A failure here only shows the server message, and the popup stays open so the
                // user can correct the platform ID and try again.
                ToastUtil.showLongToast(TApplication.context, value.getMessage());
            }
        });

    }

    @Override
    protected void setPopConfig() {
        setContentView(contentView);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 0xCC000000 is ARGB black at alpha 0xCC (about 80%), which dims the screen behind the
        // full-screen form.
        ColorDrawable cd = new ColorDrawable(0xCC000000);
        setBackgroundDrawable(cd);
        // Together with the non-null background drawable, this lets a touch outside the content
        // dismiss the popup, and focusable lets the edit texts receive keyboard input.
        setOutsideTouchable(true);
    }

    public void toBindGpsUser(final String UserID, final String GpsUserName, final String GpsPassword, final String PlatformID, final String serviceUrl, final String isRefreshGpsUser) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.toBind(UserID, GpsUserName, GpsPassword, PlatformID, isRefreshGpsUser);
            }

            @Override
            public void onSuccess(ResponseBean value) {
                // The returned bean replaces the application-wide user info, so every screen
                // reading TApplication.userInfoBean sees the new GPS user list.
                TApplication.userInfoBean = (UserInfoBean) value.getData();

                // The car list reload broadcast goes out when refreshing, or when the returned
                // list holds exactly one GPS user; for example, a list of three with the flag
                // false sends only the list-refresh broadcast below.
                if (TApplication.IS_REFRESH_GPSUSER || (TApplication.userInfoBean.getGpsUserList() != null && TApplication.userInfoBean.getGpsUserList().size() == 1)) {
                    IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.get_allCar");
                }
                // The flag is cleared here and in onFail so a later bind from this screen is not
                // treated as a refresh.
                TApplication.IS_REFRESH_GPSUSER = false;
                IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.refresh_gpsUserList");
                dismiss();
            }

            @Override
            public void onFail(ResponseBean value) {
                TApplication.IS_REFRESH_GPSUSER = false;
                ToastUtil.showLongToast(TApplication.context, value.getMessage());
            }
        });
    }

    @Override
    protected void widgetListener() {
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the user ID from the global user info, so a logged-in user must already be
                // stored in TApplication when bind is tapped.
                String userID = String.valueOf(TApplication.userInfoBean.getUserID());
                String gpsUserName = etGpsUserName.getText().toString();
                String gpsPassword = etGpsUserPassword.getText().toString();
                String platformID = etPlatformID.getText().toString();

                GetParameterForAndroid(userID, gpsUserName, gpsPassword, platformID);
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A verification broadcast is sent only while a refresh is in progress; Flag 1
                // sends verify_gps_user, and any other value sends verify_gps_user_unbind.
                if (TApplication.IS_REFRESH_GPSUSER) {
                    if (Flag == 1) {//从绑定界面过来
                        IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.verify_gps_user");
                    } else //取消时，重新验证
                        IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.verify_gps_user_unbind");
                }
                dismiss();
                // The flag is reset after dismissing, so cancelling always ends the refresh state
                // whether or not a broadcast was sent.
                TApplication.IS_REFRESH_GPSUSER = false;
            }
        });
    }

}
