/*
 * Holds one status-change interval of a vehicle: car id, begin and end time and location, and
 * distance. It can be built either from a database Cursor row or from JSON through init, and both
 * paths use the same key constants as column names and JSON keys. StartState is filled by neither
 * path and changes only through setStartState.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class CarStatusChangeBean extends BaseBean
{
    /**
     * These keys serve both as Cursor column names and as JSON keys. They are static but not
     * final, so reassigning one changes both read paths for every instance.
     */
    public static String BEGIN_LOCATION_KEY = "BeginLocation";
    public static String BEGIN_TIME_KEY = "BeginTime";
    public static String CAR_ID_KEY = "CarID";
    public static String DATE_KEY = "Date";
    public static String DISTANCE_KEY = "Distance";
    public static String END_LOCATION_KEY = "EndLocation";
    public static String END_TIME_KEY = "EndTime";
    private String StartState;
    private String BeginLocation;
    private String BeginTime;
    private int CarID;
    private double Distance;
    private String EndLocation;
    private String EndTime;

    public CarStatusChangeBean()
    {
    }

    /**
     * Reads the current row of cursor, which must already be positioned on a row. getColumnIndex
     * returns -1 for a missing column and the read with that index then fails, so the query must
     * select all six columns.
     */
    public CarStatusChangeBean(Cursor cursor)
    {
        CarID = cursor.getInt(cursor.getColumnIndex(CAR_ID_KEY));
        BeginTime = cursor.getString(cursor.getColumnIndex(BEGIN_TIME_KEY));
        BeginLocation = cursor.getString(cursor.getColumnIndex(BEGIN_LOCATION_KEY));
        EndTime = cursor.getString(cursor.getColumnIndex(END_TIME_KEY));
        EndLocation = cursor.getString(cursor.getColumnIndex(END_LOCATION_KEY));
        Distance = cursor.getDouble(cursor.getColumnIndex(DISTANCE_KEY));
    }

    public String getBeginLocation()
    {
        return BeginLocation;
    }

    public String getBeginTime()
    {
        return BeginTime;
    }

    public int getCarID()
    {
        return CarID;
    }

    public double getDistance()
    {
        return Distance;
    }

    public String getEndLocation()
    {
        return EndLocation;
    }

    public String getEndTime()
    {
        return EndTime;
    }

    public String getStartState()
    {
        return StartState;
    }

    /**
     * The opt calls never throw: a missing CarID gives 0, a missing Distance gives NaN and missing
     * strings give empty strings. A NaN distance will then propagate through any sum or comparison
     * a caller does.
     */
    @Override
    protected void init(JSONObject jsonObject)
    {
        CarID = jsonObject.optInt(CAR_ID_KEY);
        BeginTime = jsonObject.optString(BEGIN_TIME_KEY);
        BeginLocation = jsonObject.optString(BEGIN_LOCATION_KEY);
        EndTime = jsonObject.optString(END_TIME_KEY);
        EndLocation = jsonObject.optString(END_LOCATION_KEY);
        Distance = jsonObject.optDouble(DISTANCE_KEY);
    }

    public void setBeginLocation(String beginLocation)
    {
        BeginLocation = beginLocation;
    }

    public void setBeginTime(String beginTime)
    {
        BeginTime = beginTime;
    }

    public void setCarID(int carID)
    {
        CarID = carID;
    }

    public void setDistance(double distance)
    {
        Distance = distance;
    }

    public void setEndLocation(String endLocation)
    {
        EndLocation = endLocation;
    }

    public void setEndTime(String endTime)
    {
        EndTime = endTime;
    }

    public void setStartState(String startState)
    {
        StartState = startState;
    }
}
