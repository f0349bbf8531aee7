/*
 * Carries six counters (companies, users, cars, online, offline and alerts), each read from JSON
 * by init with optInt.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

/**
 * 登录首页面设备信息统计
 * 
 */
public class UserReportBean extends BaseBean {

	public static final String USER_REPORT_COMPANY_COUNT = "CompanyCount";
	public static final String USER_REPORT_USER_COUNT = "UserCount";
	public static final String USER_REPORT_CAR_COUNT = "CarCount";
	public static final String USER_REPORT_ONLINE_COUNT = "OnlineCount";
	public static final String USER_REPORT_OFFLINE_COUNT = "OfflineCount";
	public static final String USER_REPORT_ALERT_COUNT = "AlertCount";

	private int CompanyCount;
	private int UserCount;
	private int CarCount;
	private int OnlineCount;
	private int OfflineCount;
	private int AlertCount;

	public int getAlertCount() {
		return AlertCount;
	}

	public int getCarCount() {
		return CarCount;
	}

	public int getCompanyCount() {
		return CompanyCount;
	}
	

	public int getOfflineCount() {
		return OfflineCount;
	}

	public int getOnlineCount() {
		return OnlineCount;
	}

	public int getUserCount() {
		return UserCount;
	}

	@Override
	protected void init(JSONObject jo) {
		// optInt yields 0 for an absent, null or non-numeric value and converts a numeric string
		// such as "12" to 12, so init never throws. For example, {"CarCount":5} leaves every count
		// at 0 except CarCount, which becomes 5.
		CompanyCount = jo.optInt(USER_REPORT_COMPANY_COUNT);
		UserCount = jo.optInt(USER_REPORT_USER_COUNT);
		CarCount = jo.optInt(USER_REPORT_CAR_COUNT);
		OnlineCount = jo.optInt(USER_REPORT_ONLINE_COUNT);
		OfflineCount = jo.optInt(USER_REPORT_OFFLINE_COUNT);
		AlertCount = jo.optInt(USER_REPORT_ALERT_COUNT);
	}

	public void setAlertCount(int alertCount) {
		AlertCount = alertCount;
	}

	public void setCarCount(int carCount) {
		CarCount = carCount;
	}

	public void setCompanyCount(int companyCount) {
		CompanyCount = companyCount;
	}

	public void setOfflineCount(int offlineCount) {
		OfflineCount = offlineCount;
	}

	public void setOnlineCount(int onlineCount) {
		OnlineCount = onlineCount;
	}

	public void setUserCount(int userCount) {
		UserCount = userCount;
	}

}
