/*
 * Maps one alarm type entry from JSON, its "Name" and "Value" keys, to Alarm_Name and Alarm_Type,
 * and toString prints both.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class AlarmTypeBean extends BaseBean {

	private String Alarm_Name;
	private String Alarm_Type;

	public String getAlarm_Name() {
		return Alarm_Name;
	}

	public String getAlarm_Type() {
		return Alarm_Type;
	}

	@Override
	protected void init(JSONObject json) {
		// The keys are literals here rather than constants, and a missing key leaves an empty
		// string.
		Alarm_Name = json.optString("Name");
		Alarm_Type = json.optString("Value");
	}

	public void setAlarm_Name(String alarm_Name) {
		Alarm_Name = alarm_Name;
	}

	public void setAlarm_Type(String alarm_Type) {
		Alarm_Type = alarm_Type;
	}

	@Override
	public String toString() {
		return "AlarmTypeBean{" +
				"Alarm_Name='" + Alarm_Name + '\'' +
				", Alarm_Type='" + Alarm_Type + '\'' +
				'}';
	}
}
