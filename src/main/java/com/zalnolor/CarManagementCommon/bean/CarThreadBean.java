/*
 * Extends BaseCarBean with a car mark, a Break_Oil text and a last update time, plus two flags for
 * selection and favourite state. It is built either from JSON, where init fills the base fields
 * first and then these three, or from a Cursor row, where the constructor fills base and local
 * fields through setters. The two flags are never read from JSON or the cursor and start false.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class CarThreadBean extends BaseCarBean
{
    public static final String BREAK_OIL_KEY = "Break_Oil";
    public static final String CAR_MARK_KEY = "CarMark";
    public static final String LAST_UPDATE_TIME_KEY = "LastUpdateTime";
    /**
     * Set only by init or setBreak_Oil; the Cursor constructor does not read it.
     */
    private String Break_Oil;
    private String CarMark;
    private String LastUpdateTime;
    // 车辆是否被选中
    private boolean isChecked = false;
    // 车辆是否被收藏
    private boolean isCollect = false;

    public CarThreadBean()
    {
    }

    /**
     * Reads the cursor's current row. Each of the sixteen named columns must exist, since
     * getColumnIndex returns -1 for a missing one and reading at -1 fails. Break_Oil is not among
     * the columns, so it stays null on this path, whereas init would set it to a string.
     */
    public CarThreadBean(Cursor cursor)
    {
        setCarID(cursor.getInt(cursor.getColumnIndex("CarID")));
        setCarMark(cursor.getString(cursor.getColumnIndex(CAR_MARK_KEY)));
        setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
        setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
        setLocation(cursor.getString(cursor.getColumnIndex("Location")));
        setAlertStatus(cursor.getString(cursor.getColumnIndex("AlertStatus")));
        setAngle(cursor.getInt(cursor.getColumnIndex("Angle")));
        setFlag(cursor.getInt(cursor.getColumnIndex("Flag")));
        setSpeed(cursor.getInt(cursor.getColumnIndex("Speed")));
        setSpeed2(cursor.getInt(cursor.getColumnIndex("Speed2")));
        setRecordTime(cursor.getString(cursor.getColumnIndex("RecordTime")));
        setStatusInfo(cursor.getString(cursor.getColumnIndex("StatusInfo")));
        setTerminalID(cursor.getString(cursor.getColumnIndex("TerminalID")));
        setLast_Oil(cursor.getInt(cursor.getColumnIndex("Last_Oil")));
        setLatLon(cursor.getString(cursor.getColumnIndex("LatLon")));
        setLastUpdateTime(cursor.getString(cursor.getColumnIndex(LAST_UPDATE_TIME_KEY)));
    }

    public String getBreak_Oil()
    {
        return Break_Oil;
    }

    public String getCarMark()
    {
        return CarMark;
    }

    public String getLastUpdateTime()
    {
        return LastUpdateTime;
    }

    /**
     * super.init runs first. The three opt reads then give empty strings for missing keys instead
     * of throwing.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException
    {
        super.init(jsonObject);
        CarMark = jsonObject.optString(CAR_MARK_KEY);
        Break_Oil = jsonObject.optString(BREAK_OIL_KEY);
        LastUpdateTime = jsonObject.optString(LAST_UPDATE_TIME_KEY);
    }

    public boolean isChecked()
    {
        return isChecked;
    }

    public boolean isCollect()
    {
        return isCollect;
    }

    public void setBreak_Oil(String break_Oil)
    {
        Break_Oil = break_Oil;
    }

    public void setCarMark(String carMark)
    {
        CarMark = carMark;
    }

    public void setChecked(boolean checked)
    {
        isChecked = checked;
    }

    public void setCollect(boolean collect)
    {
        isCollect = collect;
    }

    public void setLastUpdateTime(String lastUpdateTime)
    {
        LastUpdateTime = lastUpdateTime;
    }
}
