/*
 * Holds one car position and status record parsed from JSON by init, with a getter and setter per
 * value. init reads every key with optInt, optDouble or optString, so a missing key never makes it
 * fail and leaves 0, NaN or an empty string instead. Some accessors and keys use names different
 * from the field they reach. getAngle and setAngle use bearing under the key "Angle", getLongitude
 * and getLatitude use lon and lat, and LAST_LON_KEY holds "LatLon".
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆基类
 */
public class BaseCarBean extends BaseBean {

	public static final String CAR_ID_KEY = "CarID";
	public static final String LONGITUDE_KEY = "Longitude";
	public static final String LATITUDE_KEY = "Latitude";
	public static final String RECORD_TIME_KEY = "RecordTime";
	public static final String SPEED_KEY = "Speed";
	public static final String SPEED2_KEY = "Speed2";
	public static final String ALERT_STATUS_KEY = "AlertStatus";

	public static final String LOCATION_KEY = "Location";
	public static final String STATUS_INFO_KEY = "StatusInfo";
	public static final String ANGLE_KEY = "Angle";
	public static final String TERMINAL_VER_KEY = "TerminalVer";
	public static final String FLAG_KEY = "Flag";
	public static final String TERMINAL_ID_KEY = "TerminalID";
	public static final String LAST_LON_KEY = "LatLon";
	public static final String LAST_OIL_KEY = "Last_Oil";

	private int CarID;
	private double lon;
	private double lat;
	private String RecordTime;
	/**
	 * Speeds, terminal version, flag, oil and angle are ints. optInt also converts numeric
	 * strings, so "60" in JSON becomes 60 and "60.7" truncates to 60, while a non-number gives 0.
	 */
	private int speed;
	private int speed2;
	private String AlertStatus;
	private String Location;
	private String StatusInfo;
	private int TerminalVer;
	private String TerminalID;
	private String LatLon;
	private int Last_Oil;
	private int Flag;
	/**
	 * bearing backs the "Angle" key and getAngle/setAngle; no field is named Angle.
	 */
	private int bearing;

	public String getAlertStatus() {
		return AlertStatus;
	}

	public int getAngle() {
		return bearing;
	}

	public int getCarID() {
		return CarID;
	}

	public int getFlag() {
		return Flag;
	}

	public int getLast_Oil() {
		return Last_Oil;
	}

	public String getLatLon() {
		return LatLon;
	}

	public double getLatitude() {
		return lat;
	}

	public String getLocation() {
		return Location;
	}

	public double getLongitude() {
		return this.lon;
	}

	public String getRecordTime() {
		return RecordTime;
	}

	public int getSpeed() {
		return speed;
	}

	public int getSpeed2() {
		return speed2;
	}

	public String getStatusInfo() {
		return StatusInfo;
	}

	public String getTerminalID() {
		return TerminalID;
	}

	public int getTerminalVer() {
		return TerminalVer;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		// A missing CarID gives 0, which cannot be told apart from a real id of 0.
		CarID = json.optInt(CAR_ID_KEY);
		// A missing or non-numeric coordinate leaves NaN rather than 0. A check against 0 does not
		// detect it, but Double.isNaN does.
		lon = json.optDouble(LONGITUDE_KEY);
		lat = json.optDouble(LATITUDE_KEY);
		RecordTime = json.optString(RECORD_TIME_KEY);
		speed = json.optInt(SPEED_KEY);
		speed2 = json.optInt(SPEED2_KEY);
		Location = json.optString(LOCATION_KEY);
		StatusInfo = json.optString(STATUS_INFO_KEY);
		bearing = json.optInt(ANGLE_KEY);
		TerminalVer = json.optInt(TERMINAL_VER_KEY);
		Flag = json.optInt(FLAG_KEY);
		AlertStatus = json.optString(ALERT_STATUS_KEY);
		TerminalID = json.optString(TERMINAL_ID_KEY);
		// LAST_LON_KEY holds "LatLon", and its raw string goes to LatLon, kept separate from the
		// lon and lat doubles parsed above.
		LatLon = json.optString(LAST_LON_KEY);
		Last_Oil = json.optInt(LAST_OIL_KEY);
	}

	public void setAlertStatus(String alertStatus) {
		AlertStatus = alertStatus;
	}

	public void setAngle(int bearing) {
		this.bearing = bearing;
	}

	public void setCarID(int carID) {
		CarID = carID;
	}

	public void setFlag(int flag) {
		Flag = flag;
	}

	public void setLast_Oil(int last_Oil) {
		Last_Oil = last_Oil;
	}

	public void setLatLon(String latLon) {
		LatLon = latLon;
	}

	public void setLatitude(double lat) {
		this.lat = lat;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public void setLongitude(double lon) {
		this.lon = lon;
	}

	public void setRecordTime(String recordTime) {
		RecordTime = recordTime;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setSpeed2(int speed2) {
		this.speed2 = speed2;
	}

	public void setStatusInfo(String statusInfo) {
		StatusInfo = statusInfo;
	}

	public void setTerminalID(String terminalID) {
		TerminalID = terminalID;
	}

	public void setTerminalVer(int terminalVer) {
		TerminalVer = terminalVer;
	}

}
