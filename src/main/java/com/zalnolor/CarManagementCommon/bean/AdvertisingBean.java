/*
 * Holds one advertisement parsed from a JSON object by init, with a getter and setter for each
 * value. The public constants name the JSON keys that init reads, one per field.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingBean extends BaseBean {

	public static final String ID_KEY = "ID";
	public static final String IMAGE_URL_KEY = "ImageUrl";
	public static final String TITLE_KEY = "Title";
	public static final String CONTENT_KEY = "Content";
	public static final String IS_ENABLE_URL_KEY = "IsEnableUrl";
	public static final String SORT_BY_KEY = "SortBy";
	public static final String IS_SHOW_KEY = "IsShow";
	public static final String AD_URL_KEY = "ADUrl";
	public static final String CREATE_TIME_KEY = "CreateTime";
	/**
	 * ID is the only numeric value. Every other field, including IsEnableUrl, IsShow and SortBy,
	 * keeps the raw string from JSON. Any ordering by SortBy therefore compares text, so "10"
	 * sorts before "2".
	 */
	private int ID;
	private String ImageUrl;
	private String Title;
	private String Content;

	private String IsEnableUrl;
	private String SortBy;
	private String IsShow;
	private String ADUrl;
	private String CreateTime;

	public String getADUrl() {
		return ADUrl;
	}

	public String getContent() {
		return Content;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public int getID() {
		return ID;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getIsEnableUrl() {
		return IsEnableUrl;
	}

	public String getIsShow() {
		return IsShow;
	}

	public String getSortBy() {
		return SortBy;
	}

	public String getTitle() {
		return Title;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		// Unlike the other beans here, init uses getInt and getString. A missing key, or an ID
		// that cannot be read as an int, throws JSONException and stops parsing at that key.
		// Values parsed before that key stay set on this bean.
		ID = json.getInt(ID_KEY);
		ImageUrl = json.getString(IMAGE_URL_KEY);
		Title = json.getString(TITLE_KEY);
		Content = json.getString(CONTENT_KEY);
		IsEnableUrl = json.getString(IS_ENABLE_URL_KEY);
		SortBy = json.getString(SORT_BY_KEY);
		IsShow = json.getString(IS_SHOW_KEY);
		ADUrl = json.getString(AD_URL_KEY);
		CreateTime = json.getString(CREATE_TIME_KEY);
	}

	public void setADUrl(String aDUrl) {
		ADUrl = aDUrl;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setIsEnableUrl(String isEnableUrl) {
		IsEnableUrl = isEnableUrl;
	}

	public void setIsShow(String isShow) {
		IsShow = isShow;
	}

	public void setSortBy(String sortBy) {
		SortBy = sortBy;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
