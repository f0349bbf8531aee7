/*
 * Lets the user turn alarm reminders on or off and keeps the choice in a private SharedPreferences
 * file as an int, 1 for on and 0 for off. init reads the stored value, defaulting to 1, and sets
 * the toggle from it; each click reads the toggle's checked state and writes it back through
 * saveIsOpen. The preference file name and key both come from string resources, so anything
 * reading the setting must use the same two strings.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.JellyTypes.Jelly;

/**
 * 描         述：报警提醒
 */

public class SubscribeCarMonitoringActivity extends BaseFragmentActivity {
    TextView txt_refresh_time;
    private CustomToolbar toolbar;
    private JellyToggleButton isSwitchBtn;
    /**
     * Mirrors the toggle: 1 when checked, 0 when not.
     */
    private int open;
    private SharedPreferences sharedPreferences;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_subscribe_car_mointoring;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_car_mointoring_toolbar);
        isSwitchBtn = (JellyToggleButton) findViewById(R.id.activity_car_mointoring_jellyToggleButton);
        txt_refresh_time = (TextView) findViewById(R.id.activity_car_mointoring_time_txt_refresh_time);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {
        toolbar.setMainTitle("报警提醒");
        toolbar.setMainLeftArrow(toolbar,this);
        sharedPreferences = getSharedPreferences(ResourceUtil.getString(this,R.string.sp_subscribe_car_monitoring), Context.MODE_PRIVATE);
        isSwitchBtn.setLeftThumbColor(Color.RED);
        isSwitchBtn.setLeftText("否");
        isSwitchBtn.setLeftTextSize(20);
        isSwitchBtn.setRightThumbColor(Color.GREEN);
        isSwitchBtn.setRightText("是");
        isSwitchBtn.setRightTextSize(20);
        isSwitchBtn.setJelly(Jelly.LAZY_TREMBLE_BODY_FATTY);
        isSwitchBtn.setLeftBackgroundColor(Color.parseColor("#247eed"));
        isSwitchBtn.setRightBackgroundColor(Color.parseColor("#247eed"));
        isSwitchBtn
                .setTextColor(Color.parseColor("#247eed"));

        // With nothing stored yet the default is 1, so reminders start on. A stored value other
        // than 0 or 1 leaves the toggle in its layout state.
        open = sharedPreferences.getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1);
        if(open==1){
            isSwitchBtn.setChecked(true);
        }else if(open==0){
            isSwitchBtn.setChecked(false);
        }
    }

    @Override
    protected void widgetListener() {
        isSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the checked state at the time the click listener runs and saves it right
                // away.
                if (isSwitchBtn.isChecked()) {
                    open = 1;
                } else {
                    open = 0;
                }
                saveIsOpen(SubscribeCarMonitoringActivity.this,open);
            }
        });
    }
    /**
     * Writes the value with commit, which saves synchronously and ignores the returned success
     * flag. The file name and key must match the ones init reads.
     */
    private void saveIsOpen(Context context,int open) {
        SharedPreferences sp = context.getSharedPreferences(ResourceUtil.getString(this,R.string.sp_subscribe_car_monitoring),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(ResourceUtil.getString(this,R.string.sp_subscribe_car_monitoring_is_open),open);
        editor.commit();
    }
}
