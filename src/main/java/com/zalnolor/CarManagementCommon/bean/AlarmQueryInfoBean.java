/*
 * Holds one alarm query record parsed from JSON by init. It covers car mark, alarm type, start,
 * end and illegal time, start and end place, maximum speed and a coordinate pair.
 * WarnQueryInfoDetailAdapter shows the string fields in a list row but not the coordinates. The
 * key names are public instance fields, read by init at the moment it runs.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

/**
 * 报警查询信息的数据
 */
public class AlarmQueryInfoBean extends BaseBean {

	public String CAR_MARK_KEY = "CarMark";
	public String START_TIM_KEY = "StartTime";
	public String END_TIME_KEY = "EndTime";
	public String ILLEGAL_TIME_KEY = "IllegalTime";
	public String ILLEGAL_START_PLACE_KEY = "IllegalStartPlace";
	public String ILLEGAL_END_PLACE_KEY = "IllegalEndPlace";
	public String MAX_SPEED_KEY = "MaxSpeed";
	public String LONGITUDE_KEY = "Longitude";
	public String LATITUDE_KEY = "Latitude";
	public String ALARM_TYPE_KEY = "AlarmType";

	private String CarMark;
	private String StartTime;
	private String EndTime;
	private String IllegalTime;
	private String IllegalStartPlace;
	private String IllegalEndPlace;
	/**
	 * MaxSpeed is kept as text, so the adapter passes it straight to setText and nothing checks it
	 * as a number.
	 */
	private String MaxSpeed;
	/**
	 * When init finds a coordinate key missing or not numeric, optDouble stores NaN here, not 0.
	 */
	private double Longitude;
	private double Latitude;
	private String AlarmType;

	public String getAlarmType() {
		return AlarmType;
	}

	public String getCarMark() {
		return CarMark;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getIllegalEndPlace() {
		return IllegalEndPlace;
	}

	public String getIllegalStartPlace() {
		return IllegalStartPlace;
	}

	public String getIllegalTime() {
		return IllegalTime;
	}

	public double getLatitude() {
		return Latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public String getMaxSpeed() {
		return MaxSpeed;
	}

	public String getStartTime() {
		return StartTime;
	}

	@Override
	protected void init(JSONObject json) {
		// Every read is optional: a missing string key gives "" and a missing coordinate gives
		// NaN. So init never throws, and a sparse record still produces a bean the adapter can
		// show with blank cells.
		CarMark = json.optString(CAR_MARK_KEY);
		StartTime = json.optString(START_TIM_KEY);
		EndTime = json.optString(END_TIME_KEY);
		IllegalTime = json.optString(ILLEGAL_TIME_KEY);
		IllegalStartPlace = json.optString(ILLEGAL_START_PLACE_KEY);
		IllegalEndPlace = json.optString(ILLEGAL_END_PLACE_KEY);
		MaxSpeed = json.optString(MAX_SPEED_KEY);
		Longitude = json.optDouble(LONGITUDE_KEY);
		Latitude = json.optDouble(LATITUDE_KEY);
		AlarmType = json.optString(ALARM_TYPE_KEY);
	}

	public void setAlarmType(String alarmType) {
		AlarmType = alarmType;
	}

	public void setCarMark(String carMark) {
		CarMark = carMark;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setIllegalEndPlace(String illegalEndPlace) {
		IllegalEndPlace = illegalEndPlace;
	}

	public void setIllegalStartPlace(String illegalStartPlace) {
		IllegalStartPlace = illegalStartPlace;
	}

	public void setIllegalTime(String illegalTime) {
		IllegalTime = illegalTime;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setMaxSpeed(String maxSpeed) {
		MaxSpeed = maxSpeed;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

}
