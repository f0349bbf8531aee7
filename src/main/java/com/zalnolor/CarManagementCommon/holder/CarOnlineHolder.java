package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

/**
 * Views of one car alarm row.
 */
public class CarOnlineHolder {
    public TextView tv_number;
    public TextView tv_carMark;
    public TextView tv_state;
    public TextView tv_speed;
    public TextView tv_speedGps;
    public TextView tv_time;
    public TextView tv_location;
    public TextView tv_alertStatus;
    public TextView tv_isReadr;
}
