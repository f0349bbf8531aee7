package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

/**
 * Views of one warn query detail row.
 */
public class WarnQueryInfoDetailHolder {
    public TextView txt_carMark;
    public TextView txt_alarmType;
    public TextView txt_startTime;
    public TextView txt_endTime;
    public TextView txt_illegalTime;
    public TextView illegalStartPlace;
    public TextView txt_illegalEndPlace;
    public TextView txt_maxSpeed;
}
