/*
 * Holds one weather record as eleven strings, filled either from a database cursor row or from a
 * JSON object. The cursor path looks up columns by the capitalized names in the constants, while
 * the JSON constructor and init read different lower-case or abbreviated keys. The JSON
 * constructor and init repeat the same eleven reads, so a key change has to be made in both
 * places.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherBean extends BaseBean {
	
	/**
	 * These are column names for the Cursor constructor only; neither JSON path uses these
	 * constants.
	 */
	public final static String CITY = "City";
	public final static String DATE = "Date";
	public final static String TIME = "Time";
	public final static String LOW_TEMPERATURE = "LowTemperature";
	public final static String HIGH_TEMPERATURE = "HighTemperature";
	public final static String TEMPERATURE = "Temperature";
	public final static String WEATHER = "Weather";
	public final static String WIND_SPEED = "WindSpeed";
	public final static String WIND_DIRECTION = "WindDirection";
	public final static String SUN_RISE = "SunRise";
	public final static String SUN_SET = "SunSet";
	
	private String City;
	private String Date;
	private String Time;
	private String LowTemperature;
	private String HighTemperature;
	private String Temperature;
	private String Weather;
	private String WindSpeed;
	private String WindDirection;
	private String SunRise;
	private String SunSet;
	
	/**
	 * The cursor must already be positioned on a row and must contain all eleven columns;
	 * getColumnIndex returns -1 for a column it cannot find.
	 */
	public WeatherBean(Cursor cursor) {
		City = cursor.getString(cursor.getColumnIndex(CITY));
		Date = cursor.getString(cursor.getColumnIndex(DATE));
		Time = cursor.getString(cursor.getColumnIndex(TIME));
		LowTemperature = cursor.getString(cursor.getColumnIndex(LOW_TEMPERATURE));
		HighTemperature = cursor.getString(cursor.getColumnIndex(HIGH_TEMPERATURE));
		Temperature = cursor.getString(cursor.getColumnIndex(TEMPERATURE));
		Weather = cursor.getString(cursor.getColumnIndex(WEATHER));
		WindSpeed = cursor.getString(cursor.getColumnIndex(WIND_SPEED));
		WindDirection = cursor.getString(cursor.getColumnIndex(WIND_DIRECTION));
		SunRise = cursor.getString(cursor.getColumnIndex(SUN_RISE));
		SunSet = cursor.getString(cursor.getColumnIndex(SUN_SET));
	}
	
	/**
	 * Every getString call throws JSONException on a missing key, so all eleven keys are required
	 * and a failure leaves the object partly filled.
	 */
	public WeatherBean(JSONObject jo) throws JSONException{
		City = jo.getString("city");
		Date =jo.getString("date");
		Time = jo.getString("time");
		LowTemperature = jo.getString("l_tmp");
		HighTemperature = jo.getString("h_tmp");
		Temperature = jo.getString("temp");
		Weather = jo.getString("weather");
		// The JSON source names wind speed and direction "WS" and "WD", unlike the WindSpeed and
		// WindDirection columns used by the cursor path.
		WindSpeed = jo.getString("WS");
		WindDirection = jo.getString("WD");
		SunRise = jo.getString("sunrise");
		SunSet = jo.getString("sunset");
	}

	public String getCity() {
		return City;
	}

	public String getDate() {
		return Date;
	}

	public String getHighTemperature() {
		return HighTemperature;
	}

	public String getLowTemperature() {
		return LowTemperature;
	}

	public String getSunRise() {
		return SunRise;
	}

	public String getSunSet() {
		return SunSet;
	}

	public String getTemperature() {
		return Temperature;
	}
	
	public String getTime() {
		return Time;
	}
	
	public String getWeather() {
		return Weather;
	}
	
	public String getWindDirection() {
		return WindDirection;
	}
	
	public String getWindSpeed() {
		return WindSpeed;
	}
		
	@Override
	protected void init(JSONObject jo) throws JSONException {
		// Mirrors the JSON constructor key for key; a failing key leaves earlier fields updated
		// and later ones unchanged.
		City = jo.getString("city");
		Date =jo.getString("date");
		Time = jo.getString("time");
		LowTemperature = jo.getString("l_tmp");
		HighTemperature = jo.getString("h_tmp");
		Temperature = jo.getString("temp");
		Weather = jo.getString("weather");
		WindSpeed = jo.getString("WS");
		WindDirection = jo.getString("WD");
		SunRise = jo.getString("sunrise");
		SunSet = jo.getString("sunset");
	}

	public void setCity(String city) {
		City = city;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setHighTemperature(String highTemperature) {
		HighTemperature = highTemperature;
	}

	public void setLowTemperature(String lowTemperature) {
		LowTemperature = lowTemperature;
	}

	public void setSunRise(String sunRise) {
		SunRise = sunRise;
	}

	public void setSunSet(String sunSet) {
		SunSet = sunSet;
	}

	public void setTemperature(String temperature) {
		Temperature = temperature;
	}

	public void setTime(String time) {
		Time = time;
	}

	public void setWeather(String weather) {
		Weather = weather;
	}

	public void setWindDirection(String windDirection) {
		WindDirection = windDirection;
	}

	public void setWindSpeed(String windSpeed) {
		WindSpeed = windSpeed;
	}

}
