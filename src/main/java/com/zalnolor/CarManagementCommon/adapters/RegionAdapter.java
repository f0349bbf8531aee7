/*
 * A map cluster item that holds one vehicle's state. The constructor sets the position, title,
 * plate mark, heading angle, speed, status flag, car id and last update time, which the clustering
 * interface reads. The remaining fields, such as alert status, oil, location text, terminal data
 * and raw coordinates, are filled only through setters and otherwise keep Java defaults (null or
 * 0).
 */
package com.zalnolor.CarManagementCommon.adapters;

import com.amap.api.maps.model.LatLng;
import com.zalnolor.CarManagementCommon.interf.ClusterItem;

public class RegionAdapter implements ClusterItem {

	private String CarMark;
	private String AlertStatus;
	private int Angle;
	private double Latitude;
	private double Longitude;
	private int CarID;
	private int Speed2;
	private int Speed;
	private String LastUpdateTime;
	private String Location;
	private int Last_Oil;
	private String StatusInfo;
	private int TerminalVer;
	private String RecordTime;
	private String TerminalID;
	private String LatLon;
	private int Flag;

	private String mTitle;
	private LatLng mLatLng;

	/**
	 * The status argument is stored as Flag and carlicense as CarMark. Latitude and Longitude are
	 * not derived from latLng and stay 0 until their setters are called.
	 */
	public RegionAdapter(LatLng latLng, String title, String carlicense, int angle, int speed, int status, int iD, String lastUpdatetime) {
		mLatLng = latLng;
		mTitle = title;
		this.CarMark = carlicense;
		this.Angle = angle;
		this.Speed = speed;
		this.Flag = status;
		this.CarID = iD;
		this.LastUpdateTime = lastUpdatetime;
	}

	public String getAlertStatus() {
		return AlertStatus;
	}

	@Override
	public int getAngle() {
		return Angle;
	}

	@Override
	public int getCarID() {
		return CarID;
	}

	@Override
	public String getCarMark() {
		return CarMark;
	}

	@Override
	public int getFlag() {
		return Flag;
	}

	@Override
	public String getLastUpdateTime() {
		return LastUpdateTime;
	}

	public int getLast_Oil() {
		return Last_Oil;
	}

	public String getLatLon() {
		return LatLon;
	}

	/**
	 * This field is separate from mLatLng: changing one never updates the other, so map placement
	 * follows only getPosition.
	 */
	public double getLatitude() {
		return Latitude;
	}

	public String getLocation() {
		return Location;
	}

	public double getLongitude() {
		return Longitude;
	}

	/**
	 * The map position comes from mLatLng, which only the constructor and setmLatLng change.
	 */
	@Override
	public LatLng getPosition() {
		return mLatLng;
	}

	public String getRecordTime() {
		return RecordTime;
	}

	@Override
	public int getSpeed() {
		return Speed;
	}

	public int getSpeed2() {
		return Speed2;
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
	public String getTitle() {
		return mTitle;
	}

	/**
	 * Returns the same object as getPosition.
	 */
	public LatLng getmLatLng() {
		return mLatLng;
	}

	/**
	 * Returns the same value as getTitle.
	 */
	public String getmTitle() {
		return mTitle;
	}

	public void setAlertStatus(String alertStatus) {
		AlertStatus = alertStatus;
	}

	public void setAngle(int angle) {
		Angle = angle;
	}

	public void setCarID(int carID) {
		CarID = carID;
	}

	public void setCarMark(String carlicense) {
		this.CarMark = carlicense;
	}

	public void setFlag(int status) {
		this.Flag = status;
	}

	public void setLastUpdateTime(String lastUpdatetime) {
		this.LastUpdateTime = lastUpdatetime;
	}

	public void setLast_Oil(int last_Oil) {
		Last_Oil = last_Oil;
	}

	public void setLatLon(String latLon) {
		LatLon = latLon;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setRecordTime(String recordTime) {
		RecordTime = recordTime;
	}

	public void setSpeed(int speed) {
		this.Speed = speed;
	}

	public void setSpeed2(int speed2) {
		Speed2 = speed2;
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

	/**
	 * Replacing the LatLng here changes what getPosition reports from now on.
	 */
	public void setmLatLng(LatLng mLatLng) {
		this.mLatLng = mLatLng;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

}
