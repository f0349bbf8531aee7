/*
 * Extends BaseCarBean with three track values, two distance texts and a stop count, which init
 * reads after the inherited fields.
 */
package com.zalnolor.CarManagementCommon.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CarLocusBean extends BaseCarBean
{
    public static final String DISTANCE_KEY = "Distance";
    public static final String DISTANCE_G_KEY = "DistanceG";
    public static final String STOP_TIME_COUNT_KEY = "StopTimeCount";
    private String Distance;
    private String DistanceG;
    private int StopTimeCount;

    public String getDistance()
    {
        return Distance;
    }

    public String getDistanceG()
    {
        return DistanceG;
    }

    public int getStopTimeCount()
    {
        return StopTimeCount;
    }

    /**
     * Calls super.init first so the inherited fields are filled before these three. Unlike opt
     * calls, getString and getInt throw JSONException when a key is missing, so all three keys are
     * required; a numeric Distance comes back as its text.
     */
    @Override
    public void init(JSONObject jsonObject) throws JSONException
    {
        super.init(jsonObject);
        Distance = jsonObject.getString(DISTANCE_KEY);
        DistanceG = jsonObject.getString(DISTANCE_G_KEY);
        StopTimeCount = jsonObject.getInt(STOP_TIME_COUNT_KEY);
    }

    public void setDistance(String distance)
    {
        Distance = distance;
    }

    public void setDistanceG(String distanceG)
    {
        DistanceG = distanceG;
    }

    public void setStopTimeCount(int stopTimeCount)
    {
        StopTimeCount = stopTimeCount;
    }
}
