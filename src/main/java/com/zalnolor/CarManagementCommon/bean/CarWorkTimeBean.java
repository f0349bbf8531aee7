/*
 * Holds one driving-time summary for a vehicle, filled from JSON by init: distances, fuel used,
 * fuel per hundred kilometres, fuel price, average speed, driving minutes and a start time. The
 * fields have package access, so classes in this package can read and write them directly as well
 * as through the getters and setters.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CarWorkTimeBean extends BaseBean
{
    /**
     * JSON key names read by init; each one must be present in the object.
     */
    public static final String AVERAGE_OIL_KEY = "AverageOil";
    public static final String AVERAGE_SPEED_KEY = "AverageSpeed";
    public static final String BEGIN_TIME_KEY = "BeginTime";
    public static final String DISTANCE_KEY = "Distance";
    public static final String DISTANCE_G_KEY = "DistanceG";
    public static final String OIL_KEY = "Oil";
    public static final String OIL_PRICE_KEY = "OilPrice";
    public static final String WORK_TIME_KEY = "WorkTime";
    /**
     * 百公里油耗
     */
    int AverageOil;
    /**
     * 平均速度
     */
    int AverageSpeed;
    /**
     * 起始时间
     */
    String BeginTime;
    /**
     * 里程
     */
    double Distance;
    /**
     * 大地里程
     */
    double DistanceG;
    /**
     * 油耗
     */
    int Oil;
    /**
     * 燃油单价
     */
    double OilPrice;
    /**
     * 行驶时间(分)
     */
    int WorkTime;

    public int getAverageOil()
    {
        return AverageOil;
    }

    public int getAverageSpeed()
    {
        return AverageSpeed;
    }

    public String getBeginTime()
    {
        return BeginTime;
    }

    public double getDistance()
    {
        return Distance;
    }

    public double getDistanceG()
    {
        return DistanceG;
    }

    public int getOil()
    {
        return Oil;
    }

    public double getOilPrice()
    {
        return OilPrice;
    }

    public int getWorkTime()
    {
        return WorkTime;
    }

    /**
     * Uses get calls, which throw JSONException on any missing key, so every key in the constants
     * above is required. Assignments happen in order, so a failure leaves the earlier fields set.
     * For example, if "Oil" is absent, Distance and DistanceG already hold new values while Oil
     * and the fields after it keep their previous ones.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException
    {
        Distance = jsonObject.getDouble(DISTANCE_KEY);
        DistanceG = jsonObject.getDouble(DISTANCE_G_KEY);
        Oil = jsonObject.getInt(OIL_KEY);
        AverageOil = jsonObject.getInt(AVERAGE_OIL_KEY);
        WorkTime = jsonObject.getInt(WORK_TIME_KEY);
        OilPrice = jsonObject.getDouble(OIL_PRICE_KEY);
        AverageSpeed = jsonObject.getInt(AVERAGE_SPEED_KEY);
        BeginTime = jsonObject.getString(BEGIN_TIME_KEY);
    }

    public void setAverageOil(int averageOil)
    {
        AverageOil = averageOil;
    }

    public void setAverageSpeed(int averageSpeed)
    {
        AverageSpeed = averageSpeed;
    }

    public void setBeginTime(String beginTime)
    {
        BeginTime = beginTime;
    }

    public void setDistance(double distance)
    {
        Distance = distance;
    }

    public void setDistanceG(double distanceG)
    {
        DistanceG = distanceG;
    }

    public void setOil(int oil)
    {
        Oil = oil;
    }

    public void setOilPrice(double oilPrice)
    {
        OilPrice = oilPrice;
    }

    public void setWorkTime(int workTime)
    {
        WorkTime = workTime;
    }
}
