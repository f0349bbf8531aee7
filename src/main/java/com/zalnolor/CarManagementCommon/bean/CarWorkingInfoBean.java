/*
 * Holds one vehicle's daily figures, all as strings read from JSON by init: mark, time, mileage,
 * speed and position. The JSON keys come from the key fields declared below.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class CarWorkingInfoBean extends BaseBean
{
    private String CarMark;
    private String DayMileage;
    private String DayPosition;
    private String DaySpeed;
    private String DayTime;
    /**
     * Unlike the other beans, these keys are instance fields, neither static nor final. Each bean
     * carries its own copy, so changing one on an instance before init changes which JSON key that
     * instance reads.
     */
    public String CAR_MARK_KEY = "CarMark";
    public String DAY_TIME_KEY = "DayTime";
    public String DAY_MILEAGE_KEY = "DayMileage";
    public String DAY_SPEED_KEY = "DaySpeed";
    public String DAY_POSITION_KEY = "DayPosition";

    public String getCarMark()
    {
        return CarMark;
    }

    public String getDayMileage()
    {
        return DayMileage;
    }

    public String getDayPosition()
    {
        return DayPosition;
    }

    public String getDaySpeed()
    {
        return DaySpeed;
    }

    public String getDayTime()
    {
        return DayTime;
    }

    /**
     * optString gives an empty string for a missing key, so init never throws and no field is null
     * afterwards.
     */
    @Override
    protected void init(JSONObject jsonObject)
    {
        CarMark = jsonObject.optString(CAR_MARK_KEY);
        DayTime = jsonObject.optString(DAY_TIME_KEY);
        DayMileage = jsonObject.optString(DAY_MILEAGE_KEY);
        DaySpeed = jsonObject.optString(DAY_SPEED_KEY);
        DayPosition = jsonObject.optString(DAY_POSITION_KEY);
    }

    public void setCarMark(String carMark)
    {
        CarMark = carMark;
    }

    public void setDayMileage(String dayMileage)
    {
        DayMileage = dayMileage;
    }

    public void setDayPosition(String dayPosition)
    {
        DayPosition = dayPosition;
    }

    public void setDaySpeed(String daySpeed)
    {
        DaySpeed = daySpeed;
    }

    public void setDayTime(String dayTime)
    {
        DayTime = dayTime;
    }
}
