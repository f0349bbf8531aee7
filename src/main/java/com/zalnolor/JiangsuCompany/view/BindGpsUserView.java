/*
 * A full-screen popup that collects a GPS account name and password and binds them to the
 * signed-in app user through two chained requests queued on RequestExecutor. A click on the bind
 * button first fetches platform parameters, and that request's success handler sends the bind
 * request, MD5-hashing the password when the parameters ask for it. The static
 * TApplication.IS_REFRESH_GPSUSER flag is shared state: it is sent as "1" or "0" with the bind,
 * decides which broadcasts fire, and is cleared after bind success, bind failure or cancel.
 */
package com.zalnolor.JiangsuCompany.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.base.BasePopupWindow;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.JiangsuCompany.R;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.EncryptUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ToastUtil;

public class BindGpsUserView extends BasePopupWindow {
    private View contentView;
    Context context;
    private TextView btnBind;
    private TextInputEditText etGpsUserName, etGpsUserPassword, etPlatformID;
    TextInputLayout txtInput_userName, txtInput_password, txtInput_platformID;

    private TextView btnCancle;
    int Flag;

    /**
     * Builds the popup with Flag left at 0, so a cancel while a refresh is pending sends the
     * verify_gps_user_unbind action.
     */
    public BindGpsUserView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_bind_gps_user, null);

        txtInput_userName = (TextInputLayout) contentView.findViewById(R.id.view_bind_gps_user_txtInput_userName);
        txtInput_password = (TextInputLayout) contentView.findViewById(R.id.view_bind_gps_user_txtInput_password);
        txtInput_platformID = (TextInputLayout) contentView.findViewById(R.id.view_bind_gps_user_txtInput_platformID);

        etGpsUserName = (TextInputEditText) contentView.findViewById(R.id.view_bind_gps_user_et_userName);
        etGpsUserPassword = (TextInputEditText) contentView.findViewById(R.id.view_bind_gps_user_et_password);
        etPlatformID = (TextInputEditText) contentView.findViewById(R.id.view_bind_gps_user_et_platformID);

        btnBind = (TextView) contentView.findViewById(R.id.view_bind_gps_user_btn_toBind);
        btnCancle = (TextView) contentView.findViewById(R.id.view_bind_gps_user_btn_cancle);
        // setPopConfig needs contentView already inflated, and widgetListener needs btnBind and
        // btnCancle already found, so both calls must stay after the lookups.
        setPopConfig();
        widgetListener();
    }

    /**
     * Same setup as the one-argument constructor, but stores flag: 1 makes cancel send the
     * verify_gps_user action, and any other value sends the verify_gps_user_unbind action.
     */
    public BindGpsUserView(Context context, int flag) {
        this.Flag = flag;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_bind_gps_user, null);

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
     * First step of the bind chain: sendRequest asks BindBiz for the parameters of platformID, and
     * onSuccess hands all four inputs on to toBindGpsUser.
     */
    public void GetParameterForAndroid(final String userID, final String gpsUserName, final String gpsPassword, final String platformID) {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ParameterBean parameterBean = (ParameterBean) responseBean.getData();
                // The refresh flag is read when the parameter response arrives, not when the
                // button was clicked.
                String IS_REFRESH = TApplication.IS_REFRESH_GPSUSER ? "1" : "0";

                // When spIsEncrypt is true, a typed password is sent only as
                // EncryptUtil.md5Encrypt of it; otherwise the plain text goes through unchanged.
                if (parameterBean.isSpIsEncrypt()) {
                    toBindGpsUser(userID, gpsUserName,
                            EncryptUtil.md5Encrypt(gpsPassword), platformID, parameterBean.getSpNewMobileServiceUrl(), IS_REFRESH);
                } else {
                    toBindGpsUser(userID, gpsUserName, gpsPassword, platformID, parameterBean.getSpNewMobileServiceUrl(), IS_REFRESH);
                }
            }

            @Override
            public ResponseBean sendRequest() {
                return BindBiz.GetParameterForAndroid(platformID);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // On failure only a toast is shown; the popup stays open and the refresh flag is
                // left as it was.
                ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());
            }
        });
    }


    /**
     * Fills the screen with a black background at alpha 0xCC (204 of 255, about 80% opaque), and
     * is focusable so the edit fields can take keyboard input.
     */
    @Override
    protected void setPopConfig() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        this.setOutsideTouchable(true);
    }

    /**
     * Second step of the chain: sends the bind and, on success, replaces the global
     * TApplication.userInfoBean with the user returned by the server.
     */
    public void toBindGpsUser(final String UserID, final String GpsUserName, final String GpsPassword, final String PlatformID, final String serviceUrl, final String isRefreshGpsUser) {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public void onSuccess(ResponseBean responseBean) {
                TApplication.userInfoBean = (UserInfoBean) responseBean.getData();
                // get_allCar is broadcast in refresh mode, or when the returned user now has
                // exactly one GPS user; a null list, or two or more without refresh, skips it.
                if (TApplication.IS_REFRESH_GPSUSER || (TApplication.userInfoBean.getGpsUserList() != null && TApplication.userInfoBean.getGpsUserList().size() == 1)) {
                    IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.get_allCar");
                }
                // Clearing the flag after a successful bind means the next bind from anywhere is
                // sent with "0"; the GPS user list refresh broadcast is always sent before the
                // popup closes.
                TApplication.IS_REFRESH_GPSUSER = false;
                IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.refresh_gpsUserList");
                dismiss();
            }

            @Override
            public ResponseBean sendRequest() {
                return BindBiz.toBind(UserID, GpsUserName, GpsPassword, PlatformID, isRefreshGpsUser);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // A failed bind also clears the flag, so a retry from the same popup is sent as a
                // non-refresh bind.
                TApplication.IS_REFRESH_GPSUSER = false;
                ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());
            }
        });
    }


    @Override
    protected void widgetListener() {
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs TApplication.userInfoBean to be set already; the user ID comes from it,
                // not from the form.
                String userID = String.valueOf(TApplication.userInfoBean.getUserID());
                String gpsUserName = etGpsUserName.getText().toString();
                String gpsUserPassword = etGpsUserPassword.getText().toString();
                // Only the name and password fields are read; the platform ID is this fixed
                // literal.
                String platformID = "158";
                GetParameterForAndroid(userID, gpsUserName, gpsUserPassword, platformID);
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies other screens only while a refresh is pending; Flag chooses
                // which of the two actions is sent.
                if (TApplication.IS_REFRESH_GPSUSER) {
                    if (Flag == 1)
                        IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.verify_gps_user");
                    else IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.verify_gps_user_unbind");
                }
                dismiss();
                // The flag is cleared after dismissing, so a cancelled popup leaves no refresh
                // pending.
                TApplication.IS_REFRESH_GPSUSER = false;
            }
        });
    }


}
