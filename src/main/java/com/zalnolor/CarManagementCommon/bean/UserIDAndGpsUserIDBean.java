/*
 * Serializable holder for a user ID, a GPS user ID and a platform ID, all kept as strings; it has
 * no JSON parsing, so each field stays null until its setter runs.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.io.Serializable;

/**
 * class 用户ID和GPSUserID管理类
 */
public class UserIDAndGpsUserIDBean implements Serializable{
	private String UserID;
	private String GpsUserID;
	private String PlatformID;

	public String getGpsUserID() {
		return GpsUserID;
	}

	public String getPlatformID() {
		return PlatformID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setGpsUserID(String gpsUserID) {
		GpsUserID = gpsUserID;
	}

	public void setPlatformID(String platformID) {
		PlatformID = platformID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

}
