/*
 * Holds one day of a weekly forecast: temperature, weather type, city and date. The cursor
 * constructor reads all four columns, but init reads only the temperature and type from JSON, so
 * City and Date come from a cursor or from the setters.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

/**
 * 一周天气信息
 * 
 */
public class WeathersBean extends BaseBean {

	/**
	 * This key names both the JSON field read by init and the cursor column read by the
	 * constructor, and WEATHERS_TYPE does the same.
	 */
	public static final String WEATHERS_TEMPERATURE = "wendu";
	public static final String WEATHERS_TYPE = "type";
	public static final String WEATHERS_CITY = "City";
	public static final String WEATHERS_DATE = "Date";
	
	private String temperature;//温度
	private String type;//类别
	private String City;//城市名称
	private String Date;//该周天气信息日期

	public WeathersBean() {
		super();
	}

	public WeathersBean(Cursor cursor) {
		super();
		temperature = cursor.getString(cursor
				.getColumnIndex(WEATHERS_TEMPERATURE));
		type = cursor.getString(cursor.getColumnIndex(WEATHERS_TYPE));
		City = cursor.getString(cursor.getColumnIndex(WEATHERS_CITY));
		Date = cursor.getString(cursor.getColumnIndex(WEATHERS_DATE));
	}

	public String getCity() {
		return City;
	}

	public String getDate() {
		return Date;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getType() {
		return type;
	}

	@Override
	protected void init(JSONObject jo) {
		// optString gives "" for an absent key, so init never throws and a missing value becomes
		// an empty string.
		temperature = jo.optString(WEATHERS_TEMPERATURE);
		type = jo.optString(WEATHERS_TYPE);
	}

	public void setCity(String city) {
		City = city;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setType(String type) {
		this.type = type;
	}

}
