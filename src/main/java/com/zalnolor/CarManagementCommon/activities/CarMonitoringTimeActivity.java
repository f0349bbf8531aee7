/*
 * Lets the user set how often vehicle monitoring refreshes itself, turn that auto-refresh on or
 * off, and switch alarm pushes on or off. The refresh interval and the on/off flag are stored only
 * on the device, in the SharedPreferences file "CarMointoringTime" under the keys time, timeHours,
 * timeMinutes, timeSeconds and isOpen. The push setting goes to the server through
 * BindBiz.UpdateIsOpen on a RequestExecutor task and is mirrored in TApplication.userInfoBean.
 * init reads the views that findViews looks up and builds mDialog, and the listeners set in
 * widgetListener then use that dialog.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.widget.SecondsChooseDialog;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.JellyTypes.Jelly;

public class CarMonitoringTimeActivity extends BaseFragmentActivity {
    private CustomToolbar toolbar;
    private JellyToggleButton isSwitchBtn;
    /**
     * minute, mhours and second hold the interval that was last loaded or accepted; turning the
     * switch back on rebuilds the label from them.
     */
    private int minute;
    private int mhours;
    private SecondsChooseDialog.Builder builder;
    private SecondsChooseDialog mDialog;
    private SharedPreferences sharedPreferences;
    private int second;
    /**
     * The auto-refresh flag as stored under isOpen: 1 means on, 0 means off.
     */
    private int open;
    private TextView txt_alarm;
    private LinearLayout gps199_layout;
    private TextView txt_pushHint;
    private JellyToggleButton isPushHintBtn;

    TextView txt_refresh_time;
    private LinearLayout gps199_isLayoutLin;
    private LinearLayout gps199_isPushLayout;
    /**
     * Compared as a string with the user's platform ID; any other ID hides the three platform-only
     * layouts.
     */
    private final String GPS_199 = "1";

    //修改报警推送开关
    private void UpdateIsOpen(final int isPush) {
        // The push toggle has already flipped when this runs, so isPush (1 on, 0 off) is its new
        // state; the request carries the user ID and the GPS user ID from userInfoBean.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.UpdateIsOpen(String.valueOf(TApplication.userInfoBean.getUserID()), TApplication.userInfoBean.getGpsUserID(), isPush);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The hint, userInfoBean and the toast change only when the code is the string
                // "100"; any other code leaves them unchanged while the toggle keeps its new
                // position.
                if (responseBean.getCode().equals("100")) {
                    switch (isPush) {
                        case 0:
                            txt_pushHint.setText("已关闭报警推送");
                            TApplication.userInfoBean.setGpsUserSettingIsOpen(0);
                            ToastUtil.showToast(CarMonitoringTimeActivity.this, "已关闭推送");
                            break;
                        case 1:
                            txt_pushHint.setText("已开启报警推送");
                            TApplication.userInfoBean.setGpsUserSettingIsOpen(1);
                            ToastUtil.showToast(CarMonitoringTimeActivity.this, "已开启推送");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // Flips the toggle back: a failed enable (isPush 1) leaves it unchecked and a
                // failed disable leaves it checked, while the hint and userInfoBean stay as they
                // were.
                isPushHintBtn.setChecked(isPush != 1);
                ToastUtil.showToast(CarMonitoringTimeActivity.this, "设置报警推送开关失败");
            }
        });
    }

    /**
     * 总秒数转成时分秒，两位数表示
     */
    private static String secToTime(int time) {
        StringBuilder retStr = new StringBuilder("0000");
        if (time <= 0) return retStr.toString();
        else {
            int minute = time / 60;
            if (minute < 60) {
                int second = time % 60;
                retStr = new StringBuilder();
                retStr.append(unitFormat(minute)).append(unitFormat(second));
            } else {
                int hour = minute / 60;
                if (hour > 99) return "995959";
                minute = minute % 60;
                int second = time - hour * 3600 - minute * 60;
                retStr = new StringBuilder();
                retStr.append(unitFormat(hour)).append(unitFormat(minute)).append(unitFormat(second));
            }
        }
        return retStr.toString();
    }

    private static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10)
            retStr = new StringBuilder().append("0").append(Integer.toString(i)).toString();
        else retStr = new StringBuilder().append("").append(i).toString();
        return retStr;
    }

    /**
     * Each save helper opens the same preferences file, writes one key and uses commit, which
     * writes synchronously; "time" holds the total in seconds, for example 1 h 2 min 5 s gives
     * 3600 + 120 + 5 = 3725.
     */
    private static void saveCarMointoringTime(Context context,
                                              int billCount) {
        SharedPreferences sp = context.getSharedPreferences(
                "CarMointoringTime", MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("time", billCount);
        editor.commit();
    }

    private static void saveHoursTime(Context context,
                                      int billCount) {
        SharedPreferences sp = context.getSharedPreferences(
                "CarMointoringTime", MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("timeHours", billCount);
        editor.commit();
    }

    private static void saveMinutesTime(Context context,
                                        int billCount) {
        SharedPreferences sp = context.getSharedPreferences(
                "CarMointoringTime", MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("timeMinutes", billCount);
        editor.commit();
    }

    private static void saveSecondsTime(Context context,
                                        int billCount) {
        SharedPreferences sp = context.getSharedPreferences(
                "CarMointoringTime", MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("timeSeconds", billCount);
        editor.commit();
    }

    private static void saveIsOpen(Context context, int open) {
        SharedPreferences sp = context.getSharedPreferences(
                "CarMointoringTime", MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("isOpen", open);
        editor.commit();
    }

    /**
     * 平台不是GPS_199时隐藏相关布局
     */
    private void setGPS_199Layout() {
        // On platform "1" the three layouts keep the visibility set in the layout file.
        if(!TApplication.userInfoBean.getPlatformID().equals(GPS_199)){
            gps199_layout.setVisibility(View.GONE);
            gps199_isLayoutLin.setVisibility(View.GONE);
            gps199_isPushLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_mointoring_time;
    }

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_car_mointoring_toolbar);
        isSwitchBtn = findViewById(R.id.activity_car_mointoring_jellyToggleButton);
        txt_refresh_time = findViewById(R.id.activity_car_mointoring_time_txt_refresh_time);
        txt_alarm = findViewById(R.id.activity_car_mointoring_alarm);
        gps199_layout = findViewById(R.id.activity_car_mointoring_gps199);
        txt_pushHint = findViewById(R.id.activity_car_mointoring_time_txt_pushHint);
        isPushHintBtn = findViewById(R.id.activity_car_mointoring_time_btn_isPushHint);
        gps199_isLayoutLin = findViewById(R.id.activity_car_mointoring_time_btn_isLayoutLin);
        gps199_isPushLayout = findViewById(R.id.activity_car_mointoring_time_btn_isLayout);
    }

    @Override
    protected void init() {
        // Needs the layout views from findViews, so it can run only after findViews.
        setGPS_199Layout();
        builder = new SecondsChooseDialog.Builder(this);
        toolbar.setMainTitle("监控设置");
        toolbar.setMainLeftArrow(toolbar, this);
        sharedPreferences = getSharedPreferences("CarMointoringTime", MODE_PRIVATE);
        // When nothing has been saved yet, the defaults are 0 h 0 min 20 s with auto-refresh on,
        // so the first visit shows a 20-second interval and a checked switch.
        mhours = sharedPreferences.getInt("timeHours", 0);
        minute = sharedPreferences.getInt("timeMinutes", 0);
        second = sharedPreferences.getInt("timeSeconds", 20);
        open = sharedPreferences.getInt("isOpen", 1);

        isSwitchBtn.setLeftThumbColor(Color.RED);
        isSwitchBtn.setLeftText("否");
        isSwitchBtn.setLeftTextSize(20);
        isSwitchBtn.setRightThumbColor(Color.GREEN);
        isSwitchBtn.setRightText("是");
        isSwitchBtn.setRightTextSize(20);
        isSwitchBtn.setJelly(Jelly.LAZY_TREMBLE_BODY_FATTY);
        isSwitchBtn.setLeftBackgroundColor(Color.parseColor("#247eed"));
        isSwitchBtn.setRightBackgroundColor(Color.parseColor("#247eed"));
        isSwitchBtn.setTextColor(Color.parseColor("#247eed"));

        isPushHintBtn.setLeftThumbColor(Color.RED);
        isPushHintBtn.setLeftText("关闭");
        isPushHintBtn.setLeftTextSize(20);
        isPushHintBtn.setRightThumbColor(Color.GREEN);
        isPushHintBtn.setRightText("开启");
        isPushHintBtn.setRightTextSize(20);
        isPushHintBtn.setJelly(Jelly.LAZY_TREMBLE_BODY_FATTY);
        isPushHintBtn.setLeftBackgroundColor(Color.parseColor("#247eed"));
        isPushHintBtn.setRightBackgroundColor(Color.parseColor("#247eed"));
        isPushHintBtn.setTextColor(Color.parseColor("#247eed"));
        // The push switch and its hint start from the user's stored push setting.
        if (TApplication.userInfoBean.getGpsUserSettingIsOpen() == 1) {
            isPushHintBtn.setChecked(true);
            txt_pushHint.setText("已开启报警推送");
        } else {
            isPushHintBtn.setChecked(false);
            txt_pushHint.setText("已关闭报警推送");
        }

        // Any stored value other than 0 or 1 leaves the switch and the label as the layout file
        // sets them.
        if (open == 1) {
            isSwitchBtn.setChecked(true);
            txt_refresh_time.setText("自动刷新监控时间:" + mhours + "小时" + minute + "分" + second + "秒");
        } else if (open == 0) {
            isSwitchBtn.setChecked(false);
            txt_refresh_time.setText("已关闭车辆监控自动刷新");
        }
        // The dialog is built once here and reused by both the label click and the switch; its
        // callback receives the chosen hours, minutes and seconds.
        mDialog = builder.setPositiveButton("设  置", new SecondsChooseDialog.Builder.onSubmitBlack() {
            @Override
            public void onClick(int hours, int minutes, int seconds) {
                // An all-zero choice is rejected with a toast and nothing is stored, but the
                // dialog is still dismissed below.
                if (seconds == 0 && hours == 0 && minutes == 0) {
                    ToastUtil.showToast(CarMonitoringTimeActivity.this, "设置失败，监控时间不能设置0秒。");
                } else {
                    // The total is stored in seconds, for example 0 h 1 min 30 s gives 90, next to
                    // the three separate parts that init reads back.
                    saveCarMointoringTime(CarMonitoringTimeActivity.this, (hours * 60 * 60 + minutes * 60 + seconds));
                    saveHoursTime(CarMonitoringTimeActivity.this, hours);
                    saveMinutesTime(CarMonitoringTimeActivity.this, minutes);
                    saveSecondsTime(CarMonitoringTimeActivity.this, seconds);
                    mhours = hours;
                    minute = minutes;
                    second = seconds;
                    ToastUtil.showToast(CarMonitoringTimeActivity.this, "监控刷新设置了" + hours + "小时" + minutes + "分" + seconds + "秒");
                    txt_refresh_time.setText("自动刷新监控时间:" + hours + "小时" + minutes + "分" + seconds + "秒");
                    // Runs only when the interval was accepted. isOpen in preferences is written
                    // here as well as by the toggle listener.
                    open = 1;
                    saveIsOpen(CarMonitoringTimeActivity.this, open);
                    isSwitchBtn.setChecked(true);
                }
                // Runs after both branches, so the dialog closes whether or not the choice was
                // accepted.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }).setNegativeButton("返  回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }).createTwoButtonDialog();
    }

    @Override
    protected void widgetListener() {
        txt_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(CarMonitoringTimeActivity.this, CarAlarmSubscribeActivity.class);
            }
        });
        txt_refresh_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens even while auto-refresh is off; accepting a choice in it also
                // turns auto-refresh on.
                mDialog.show();
            }
        });

        isSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reports the state after the tap, so a checked switch means the
                // user just turned auto-refresh on.
                if (isSwitchBtn.isChecked()) {
                    txt_refresh_time.setText("自动刷新监控时间:" + mhours + "小时" + minute + "分" + second + "秒");
                    open = 1;

                    // Turning the switch on also asks for a new interval; pressing back in the
                    // dialog keeps the old interval and auto-refresh stays on.
                    mDialog.show();
                } else {
                    txt_refresh_time.setText("已关闭车辆监控自动刷新");
                    open = 0;

                }
                // The flag is saved right away in both branches, before any choice is made in the
                // dialog.
                saveIsOpen(CarMonitoringTimeActivity.this, open);
            }
        });

        isPushHintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the toggle's new state; if the request fails, UpdateIsOpen flips the
                // toggle back.
                if (isPushHintBtn.isChecked()) {
                    UpdateIsOpen(1);
                } else {
                    UpdateIsOpen(0);
                }
            }
        });
    }

    /**
     * Has nothing to load, because init reads all the stored state synchronously.
     */
    @Override
    protected void initGetData() {

    }

}
