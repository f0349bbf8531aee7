/*
 * Settings screen that opens the alarm subscription, password change, monitoring time and login
 * record screens, and asks before logging out. init shows the alarm row only for platform ID "1"
 * and reads the stored subscription flag; the get_allCar broadcast repeats the visibility check.
 * When the alarm subscription screen returns, the flag is read again from shared preferences. The
 * push service is then started for 1 and stopped for any other value. Logging out is requested by
 * broadcast once the user confirms.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

/**
 * 设置页面
 */
public class SettingsActivity extends BaseFragmentActivity {
    /**
     * Request code used to start the alarm subscription screen and to recognise its return in
     * onActivityResult.
     */
    private final int SETTING_SUBSCRIBE_CAR = 8;//跳转设置车辆报警
    /**
     * Platform ID that shows the alarm row. It is compared with equals, so only the exact string
     * "1" matches.
     */
    private final String GPS_199 = "1";
    private CustomToolbar toolbar;
    private TextView txt_exit;
    private TextView txt_time;
    private TextView txt_Alarm;
    private View divider;
    private TextView txt_modification_password;
    private SharedPreferences sharedPreferences;
    /**
     * Last value read for the subscription flag. 1, which is also the default when nothing is
     * stored, means the push service should run.
     */
    private int open;
    /**
     * Counts taps on the login record row since ten was last reached, and lasts as long as this
     * activity instance.
     */
    int count = 0;
    TextView txt_userLoginRecord;

    /**
     * 根据不同的平台，车辆报警按钮的显示
     */
    private void setGPS_199Layout() {
        // Needs TApplication.userInfoBean and its platform ID to be non-null. Runs on opening and
        // again when the get_allCar broadcast arrives.
        if (TApplication.userInfoBean.getPlatformID().equals(GPS_199)) {
            // The divider always takes the same visibility as the alarm row.
            txt_Alarm.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            txt_Alarm.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * 显示是否重新登录
     */
    private void showLoginDialog() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 6);
        sweetAlertDialog.setTitleText("警告").setContentText("是否要重新登录？").showCancelButton(true).setCancelText("取消")
                .setCancelBtnBackground(R.drawable.orange_button_background).setConfirmText("确定").setFrameImage(R.drawable.warning_sigh).setConfirmBtnBackground(R.drawable.new_blue_button_background)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // Confirming does not finish this activity; the log-out is left to
                        // whatever receives this broadcast action.
                        IntentUtil.sendBroadcast(SettingsActivity.this, "com.zalnolor.CarManagementCommon.action.action_lagoutAPP");
                    }
                })
                .show();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_settings_toolbar);
        txt_exit = (TextView) findViewById(R.id.activity_settings_exit);
        txt_time = (TextView) findViewById(R.id.activity_settings_car_time);
        txt_Alarm = (TextView) findViewById(R.id.activity_settings_car_Alarm);
        divider = findViewById(R.id.activity_settings_car_AlarmView);
        txt_modification_password = (TextView) findViewById(R.id.activity_settings_modification_password);
        txt_userLoginRecord = (TextView) findViewById(R.id.activity_settings_txt_userLoginRecord);
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("设置");
        setGPS_199Layout();
        toolbar.setMainLeftArrow(toolbar, this);
        // sharedPreferences is assigned only here, and onActivityResult reads it, so init must
        // have run before the subscription screen returns.
        sharedPreferences = getSharedPreferences(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring), Context.MODE_PRIVATE);
        open = sharedPreferences.getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Other actions are left to super.onReceive.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.get_allCar")) {
            setGPS_199Layout();
        }
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Added after super so that the base class's filter actions are kept and get_allCar joins
        // the same filter.
        filter.addAction("com.zalnolor.CarManagementCommon.action.get_allCar");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the flag is re-read and the service adjusted however the
        // subscription screen was closed.
        if (requestCode == SETTING_SUBSCRIBE_CAR) {
            open = sharedPreferences.getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1);
            // For example, if the subscription screen stored 0, open is 0 and the service is
            // stopped. If nothing was ever stored, the default 1 starts it.
            if (open == 1) {
                startCXPushService();
            } else {
                stopCXPushService();
            }
        }
    }

    @Override
    protected void widgetListener() {
        txt_userLoginRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TApplication.userInfoBean != null) {
                    // Taps count only while the user has at least one GPS user. With a null or
                    // empty list they are ignored and count stays as it is.
                    if (TApplication.userInfoBean.getGpsUserList() != null && TApplication.userInfoBean.getGpsUserList().size() > 0) {
                        count++;
                        // The tenth counted tap opens the record screen and resets count to 0, so
                        // opening it again takes ten more taps.
                        if (count == 10) {
                            count = 0;
                            IntentUtil.startActivity(SettingsActivity.this, UserLoginRecordActivity.class);
                        }
                    }

                }
            }
        });
        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginDialog();
            }
        });
        txt_Alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for result so that onActivityResult can apply the subscription choice
                // made there.
                IntentUtil.startActivityForResult(SettingsActivity.this, SubscribeCarMonitoringActivity.class, SETTING_SUBSCRIBE_CAR);
            }
        });
        txt_modification_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("class", "ModifyPassWord");
                IntentUtil.startActivity(SettingsActivity.this, ModifyPassWordActivity.class, bundle);
            }
        });
        txt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(SettingsActivity.this, CarMonitoringTimeActivity.class);
            }
        });
    }

    /**
     * 开启服务
     */
    private void startCXPushService() {
        Intent intent = new Intent(this, CXPushService.class);
        // If the service is already running, Android delivers this as another start command to the
        // same instance rather than creating a second one.
        startService(intent);
    }

    /**
     * 关闭服务
     */
    private void stopCXPushService() {
        Intent intent = new Intent(this, CXPushService.class);
        stopService(intent);
    }

}
