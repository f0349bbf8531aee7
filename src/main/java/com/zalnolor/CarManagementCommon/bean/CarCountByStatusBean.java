/*
 * Holds three vehicle counts (online, offline and alerting) and fills them from a JSONObject in
 * the init override, using the public key constants.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class CarCountByStatusBean extends BaseBean {

	public static final String ONLINE_COUNT_KEY = "OnlineCount";
	public static final String OFFLINE_COUNT_KEY = "OfflineCount";
	public static final String ALERT_COUNT_KEY = "AlertCount";

	private int OnlineCount;
	private int OfflineCount;
	private int AlertCount;

	public int getOnlineCount() {
		return OnlineCount;
	}

	public void setOnlineCount(int onlineCount) {
		OnlineCount = onlineCount;
	}

	public int getOfflineCount() {
		return OfflineCount;
	}

	public void setOfflineCount(int offlineCount) {
		OfflineCount = offlineCount;
	}

	public int getAlertCount() {
		return AlertCount;
	}

	public void setAlertCount(int alertCount) {
		AlertCount = alertCount;
	}

	@Override
	protected void init(JSONObject jsonObject) {
		// optInt yields 0 when a key is missing or its value can't be read as a number. An
		// incomplete response therefore leaves that count at 0 instead of throwing.
		OnlineCount = jsonObject.optInt(ONLINE_COUNT_KEY);
		OfflineCount = jsonObject.optInt(OFFLINE_COUNT_KEY);
		AlertCount = jsonObject.optInt(ALERT_COUNT_KEY);
	}
}
