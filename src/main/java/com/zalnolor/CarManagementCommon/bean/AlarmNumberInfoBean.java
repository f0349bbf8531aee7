/*
 * Holds a car mark with two counts, read from JSON by init and kept as strings with getters and
 * setters.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

/**
 * 报警数量
 */
public class AlarmNumberInfoBean extends BaseBean {

	/**
	 * These keys are public instance fields, not static constants, and init reads whatever values
	 * they hold when it runs.
	 */
	public String CAR_MARK_KEY = "CarMark";
	public String ALARM_NUMBER_KEY = "AlarmNumber";
	public String ALARM_HANDLE_NUMBER_KEY = "AlarmHandleNumber";
	private String CarMark;
	private String AlarmNumber;
	private String AlarmHandleNumber;

	public String getAlarmHandleNumber() {
		return AlarmHandleNumber;
	}

	public String getAlarmNumber() {
		return AlarmNumber;
	}

	public String getCarMark() {
		return CarMark;
	}

	@Override
	protected void init(JSONObject json) {
		// optString returns an empty string for a missing key, so an absent count arrives as ""
		// rather than "0".
		CarMark = json.optString(CAR_MARK_KEY);
		AlarmNumber = json.optString(ALARM_NUMBER_KEY);
		AlarmHandleNumber = json.optString(ALARM_HANDLE_NUMBER_KEY);
	}

	public void setAlarmHandleNumber(String alarmHandleNumber) {
		AlarmHandleNumber = alarmHandleNumber;
	}

	public void setAlarmNumber(String alarmNumber) {
		AlarmNumber = alarmNumber;
	}

	public void setCarMark(String carMark) {
		CarMark = carMark;
	}

}
