/*
 * Holds a photograph task's time, card id and command tag id as strings, read from JSON by init.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class PhotographBean extends BaseBean {
    public static final String CAR_ID_KEY = "CardID";
    public static final String CMD_ID_KEY = "CarToCmdTagID";
    public static final String TIME_KEY = "taskDateTime";
    private String taskDateTime;
    private String CardID;
    private String CarToCmdTagID;
    
    public String getCarToCmdTagID() {
        return CarToCmdTagID;
    }
    
    public String getCardID() {
        return CardID;
    }
    
    public String getTaskDateTime() {
        return taskDateTime;
    }
    
    @Override
    protected void init(JSONObject jObj) {
        // The keys match the field names exactly ("taskDateTime", "CardID", "CarToCmdTagID"). A
        // missing key gives "" rather than null because optString is used.
        taskDateTime = jObj.optString(TIME_KEY);
        CardID = jObj.optString(CAR_ID_KEY);
        CarToCmdTagID = jObj.optString(CMD_ID_KEY);
    }
    
    public void setCarToCmdTagID(String carToCmdTagID) {
        CarToCmdTagID = carToCmdTagID;
    }
    
    public void setCardID(String cardID) {
        CardID = cardID;
    }
    
    public void setTaskDateTime(String taskDateTime) {
        this.taskDateTime = taskDateTime;
    }
}
