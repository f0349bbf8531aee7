/*
 * Describes one equipment failure for a car: plate number, location and online times, failure
 * type, location text and coordinates. init reads all of them from JSON with opt methods, so
 * missing keys do not throw.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class EquipmentFailureBean extends BaseBean {

    public String CAR_MARK_KEY = "CarMark";
    public String LOCATION_TIME_KEY = "LocationTime";
    public String ONLINE_TIME_KEY = "OnlineTime";
    public String FAILURE_TYPE_KEY = "FailureType";
    public String LOCATION_INFO_KEY = "LocationInfo";
    public String LONGITUDE_KEY = "Longitude";
    public String LATITUDE_KEY = "Latitude";


    // 车牌号
    private String CarMark;
    // 定位时间
    private String LocationTime;
    // 在线时间
    private String OnlineTime;
    // 故障类型
    private String FailureType;
    // 定位信息
    private String LocationInfo;

    /**
     * The coordinates are doubles parsed by optDouble, which returns NaN when the key is missing
     * or not numeric, so callers should check Double.isNaN before using them.
     */
    private double Longitude;
    private double Latitude;

    public String getCarMark() {
        return CarMark;
    }

    public String getFailureType() {
        return FailureType;
    }

    public double getLatitude() {
        return Latitude;
    }

    public String getLocationInfo() {
        return LocationInfo;
    }

    public String getLocationTime() {
        return LocationTime;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getOnlineTime() {
        return OnlineTime;
    }

    @Override
    protected void init(JSONObject object) {
        CarMark = object.optString(CAR_MARK_KEY);
        // The times are kept as the strings sent in the JSON, with no date parsing, so their
        // format is whatever the JSON supplies.
        LocationTime = object.optString(LOCATION_TIME_KEY);
        OnlineTime = object.optString(ONLINE_TIME_KEY);
        FailureType = object.optString(FAILURE_TYPE_KEY);
        LocationInfo = object.optString(LOCATION_INFO_KEY);
        Longitude = object.optDouble(LONGITUDE_KEY);
        Latitude = object.optDouble(LATITUDE_KEY);
    }

    public void setCarMark(String carMark) {
        CarMark = carMark;
    }

    public void setFailureType(String failureType) {
        FailureType = failureType;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLocationInfo(String locationInfo) {
        LocationInfo = locationInfo;
    }

    public void setLocationTime(String locationTime) {
        LocationTime = locationTime;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setOnlineTime(String onlineTime) {
        OnlineTime = onlineTime;
    }
}
