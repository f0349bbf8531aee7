/*
 * Holds one alert-type row of a key-vehicle report: init fills the type code, count and
 * description from a JSON object, and the user ID is set only through its setter.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重点车报表
 *
 */
public class RiskCarReportBean extends BaseBean {

	public static final String TYPE_KEY = "Type";
	public static final String COUNT_KEY = "Count";
	public static final String DESCRIPTION_KEY = "Description";
	/**
	 * Neither this key nor GpsUserID_KEY is read by init, so userID stays 0 after parsing until
	 * setUserID is called.
	 */
	public static final String USERID = "useId";
	public static final String GpsUserID_KEY = "gpsUserID";
	
	public int Type;// 报警类型代码（如：1）
	public int Count;// 该重点车报警数量
	public String Description; // 描述（如：重点车)
	public int userID; // 用户ID

	public int getCount() {
		return Count;
	}

	public String getDescription() {
		return Description;
	}

	public int getType() {
		return Type;
	}

	public int getUserID() {
		return userID;
	}

	@Override
	protected void init(JSONObject jo) throws JSONException {
		// getInt and getString throw JSONException when a key is absent, so all three keys must be
		// present.
		Type = jo.getInt(TYPE_KEY);
		Count = jo.getInt(COUNT_KEY);
		Description = jo.getString(DESCRIPTION_KEY);
	}

	public void setCount(int count) {
		Count = count;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

}
