/*
 * Carries a car's ID, plate number, heading angle and position, read from JSON by init. Every
 * value, including the coordinates, is stored as a string, and any missing key becomes an empty
 * string rather than an error.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class CompanyCarBean extends BaseBean {
    private String Angle;
    // 车辆ID
    private String CarID;
    // 车牌号
    private String CarMark;
    private String Latitude;
    private String Longitude;

    public String getAngle() {
        return Angle;
    }

    public String getCarID() {
        return CarID;
    }

    public String getCarMark() {
        return CarMark;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    @Override
    protected void init(JSONObject object) {
        // The coordinates and angle are kept as text, so callers must parse them before doing any
        // map or heading math.
        CarMark = object.optString("CarMark");
        CarID = object.optString("CarID");
        Longitude = object.optString("Longitude");
        Latitude = object.optString("Latitude");
        Angle = object.optString("Angle");
    }

    public void setAngle(String angle) {
        Angle = angle;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public void setCarMark(String carMark) {
        CarMark = carMark;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
