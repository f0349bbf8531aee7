/*
 * Describes one app upgrade record parsed from JSON. init reads every field with the throwing
 * getters, so a response missing any of the nine keys fails as a whole. Three int constants name
 * the forced, optional and no-update states.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBean extends BaseBean {
	
	public final static int UNNECESSARY_UPDATE = 0;// 非强制更新

	public final static int NECESSARY_UPDATE = 1;// 强制更新

	public final static int NO_UPDATE = -1;// 不需要更新
	
	public static final String ID_KEY = "ID";
	public static final String VERSION_CODE_KEY = "VersionCode";
	public static final String VERSION_NAME_KEY = "VersionName";
	public static final String DETAIL_KEY = "Detail";
	public static final String MUST_UPDATE_KEY = "MustUpdate";
	public static final String LENGTH_KEY = "Length";
	public static final String URL_KEY = "Url";
	public static final String RESULT_CODE_KEY = "ResultCode";
	public static final String CREATE_TIME_KEY = "CreateTime";
	
	private int ID;// Int 升级记录ID
	private int VersionCode;// Int 升级版本号（如：10）
	private String VersionName;// String 升级版本名称（如：1.0）
	private String Detail;//String 升级版本信息
	private boolean MustUpdate;// Boolean 是否必须升级
	/**
	 * init fills this through getInt, so a parsed length never exceeds Integer.MAX_VALUE bytes;
	 * only setLength can store a larger value.
	 */
	private long Length;// Int 升级包的文件长度，字节为单位
	private String Url;// String 升级包下载路径
	private int ResultCode;// Int 结果代码
	private String CreateTime;// String 升级信息的发布日期

	public String getCreateTime() {
		return CreateTime;
	}

	public String getDetail() {
		return Detail;
	}
	public int getID() {
		return ID;
	}

	public long getLength() {
		return Length;
	}

	public int getResultCode() {
		return ResultCode;
	}

	public String getUrl() {
		return Url;
	}

	public int getVersionCode() {
		return VersionCode;
	}

	public String getVersionName() {
		return VersionName;
	}

	@Override
	protected void init(JSONObject jo) throws JSONException {
		// Each getter throws JSONException on a missing key, so a failure partway through leaves
		// earlier fields updated and later ones unchanged.
		ID = jo.getInt(ID_KEY);
		VersionCode = jo.getInt(VERSION_CODE_KEY);
		VersionName = jo.getString(VERSION_NAME_KEY);
		Detail = jo.getString(DETAIL_KEY);
		// getBoolean accepts a JSON boolean or the strings "true" and "false" in any case, and
		// throws for anything else, such as 0 or 1.
		MustUpdate = jo.getBoolean(MUST_UPDATE_KEY);
		Length = jo.getInt(LENGTH_KEY);
		Url = jo.getString(URL_KEY);
		ResultCode = jo.getInt(RESULT_CODE_KEY);
		CreateTime = jo.getString(CREATE_TIME_KEY);
	}

	public boolean isMustUpdate() {
		return MustUpdate;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setLength(long length) {
		Length = length;
	}

	public void setMustUpdate(boolean mustUpdate) {
		MustUpdate = mustUpdate;
	}

	public void setResultCode(int resultCode) {
		ResultCode = resultCode;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public void setVersionCode(int versionCode) {
		VersionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		VersionName = versionName;
	}	
}
