/*
 * Holds a single alarm name that init reads from the "AlarmName" key; a missing key gives an empty
 * string.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class NewAlarmTypeBean extends BaseBean {
    private String Alarm_Name;
    
    public String getAlarm_Name() {
        return Alarm_Name;
    }
    
    @Override
    protected void init(JSONObject jObj) {
        Alarm_Name = jObj.optString("AlarmName");
    }
    
    public void setAlarm_Name(String alarm_Name) {
        Alarm_Name = alarm_Name;
    }
}
