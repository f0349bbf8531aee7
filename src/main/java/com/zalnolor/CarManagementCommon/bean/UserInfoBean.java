/*
 * Models a logged-in user parsed from JSON, together with the list of GPS accounts tied to that
 * user. init copies each key only when it is present and non-null, and the JSONObject constructor
 * runs init while discarding parse errors. The getGpsUser* helpers and getPlatformID each scan
 * GpsUserList for the first entry whose isCurrentBindUser is true and read from it, returning a
 * default when the list is null or nothing matches. The two setGpsUserSetting* methods write to
 * that same entry.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 * 
 */
public class UserInfoBean extends BaseBean {

	/**
	 * These keys are non-final statics, so assigning one elsewhere changes which key every later
	 * init reads.
	 */
	public static String USER_ID_KEY = "UserID";
	public static String USER_NAME_KEY = "UserName";
	public static String PASSWORD_KEY = "Password";
	public static String AVATAR_KEY = "Avatar";
	public static String USER_KIND_KEY = "UserKind";
	public static String NICK_NAME_KEY = "NickName";
	public static String GPS_USER_LIST_KEY = "GpsUserList";
	public static String INDUSTRY_CATEGORY_ID_KEY = "IndustryCategoryID";
	public static String USER_LIMIT_KEY = "UserLimit";
	public static String USER_ID_CARD_KEY = "UserIDCard";

	private int UserID;
	private String UserName;
	private String Password;
	private String Avatar;
	private int UserKind;
	private String NickName;
	private ArrayList<GpsUserBean> GpsUserList;
	private int IndustryCategoryID;//行业类别ID
	/**
	 * Read from the key named by USER_ID_CARD_KEY ("UserIDCard"), not from a key matching this
	 * field's name.
	 */
	private String UserCardId;//用户身份证号
	private String UserLimit;//标记g7s用的（标准版，高级版等级）

	//获取当前绑定用户id
	public String getGpsUserID() {
		// A null list and a list with no bound entry both yield "", so callers cannot tell the two
		// cases apart.
		if (getGpsUserList() == null)
			return ""; 
		String gpsUserID = "";
		for (GpsUserBean tempGpsUser : getGpsUserList()) {
			if (tempGpsUser.isCurrentBindUser()) {
				gpsUserID = String.valueOf(tempGpsUser.getGpsUserID());
				break;
			}
		}
		return gpsUserID;
	}

	//获取当前绑定用户名称
	public String getGpsUserName() {
		if (getGpsUserList() == null)
			return ""; 
		String gpsUserName = "";
		for (GpsUserBean tempGpsUser : getGpsUserList()) {
			if (tempGpsUser.isCurrentBindUser()) {
				gpsUserName = String.valueOf(tempGpsUser.getGpsUserName());
				break;
			}
		}
		return gpsUserName ;
	}

	//获取当前绑定用户设置的开启状态
	public int getGpsUserSettingIsOpen() {
		// 0 is returned both when no entry is bound and when the bound entry itself reports 0.
		int settingIsOpen = 0;
		if (getGpsUserList() == null)
			return settingIsOpen;
		for (GpsUserBean tempGpsUser : getGpsUserList()) {
			if (tempGpsUser.isCurrentBindUser()) {
				settingIsOpen = tempGpsUser.getIsOpen();
				break;
			}
		}
		return settingIsOpen;
	}

	//获取当前绑定用户设置
	public ArrayList<CarIDsBean> getGpsUserSetting() {
		// Starts as a fresh empty list, so a null list or a list with no bound entry yields an
		// empty result rather than null.
		ArrayList<CarIDsBean> gpsUserSetting = new ArrayList<CarIDsBean>();
		if (getGpsUserList() == null)
			return gpsUserSetting;
		for (GpsUserBean tempGpsUser : getGpsUserList()) {
			if (tempGpsUser.isCurrentBindUser()) {
				gpsUserSetting = tempGpsUser.getGpsUserSetting();
				break;
			}
		}
		return gpsUserSetting;
	}

	public static final int UNBIND_GPS_USER = 1;// 没有绑定GPS用户
	public static final int BIND_GPS_USER = 2;// 绑定了GPS用户

	public UserInfoBean() {
		super();
	}

	public UserInfoBean(JSONObject jo) {
		super();

		// A JSONException from init is discarded, so fields read before the failing key keep their
		// parsed values and later ones keep their defaults.
		try {
			init(jo);
		} catch (JSONException e) {
		}
	}

	public String getAvatar() {
		return Avatar;
	}

	/**
	 * 获取当前绑定的GPS用户
	 * 
	 */
	public GpsUserBean getGpsUser() {

		// Unlike the string helpers, this returns null rather than a default when nothing is
		// bound.
		GpsUserBean currentGpsUser = null;

		if (getGpsUserList() == null)
			return null;

		for (GpsUserBean tempGpsUser : getGpsUserList()) {
			if (tempGpsUser.isCurrentBindUser()) {
				currentGpsUser = tempGpsUser;
				break;
			}
		}

		return currentGpsUser;
	}

	public ArrayList<GpsUserBean> getGpsUserList() {
		return GpsUserList;
	}

	public int getIndustryCategoryID() {
		return IndustryCategoryID;
	}

	/**
	 * 获取用户昵称
	 */
	public String getNickName() {
		return NickName;
	}

	/**
	 * 获取密码
	 */
	public String getPassword() {
		return Password;
	}

	//获取当前绑定用户平台id
	public String getPlatformID() {
		if (getGpsUserList() == null)
			return "";
		String platformID = "";
		for (GpsUserBean tempGpsUser : getGpsUserList()) {
			if (tempGpsUser.isCurrentBindUser()) {
				platformID = String.valueOf(tempGpsUser.getPlatformID());
				break;
			}
		}
		return platformID;
	}

	/**
	 * 获取用户身份证号
	 */
	public String getUserCardId() {
		return UserCardId;
	}

	/** 获取用户ID */
	public int getUserID() {
		return UserID;
	}

	/**
	 * 获取用户类型
	 * 
	 */
	public int getUserKind() {
		return UserKind;
	}

	public String getUserLimit() {
		return UserLimit;
	}

	/** 获取用户名 */
	public String getUserName() {
		return UserName;
	}

	@Override
	protected void init(JSONObject jo) throws JSONException {
		// UserID
		if (!jo.isNull(USER_ID_KEY)) {
			UserID = jo.optInt(USER_ID_KEY);
		}

		// UserName
		if (!jo.isNull(USER_NAME_KEY)) {
			UserName = jo.optString(USER_NAME_KEY);
		}

		// Password
		if (!jo.isNull(PASSWORD_KEY)) {
			Password = jo.optString(PASSWORD_KEY);
		}

		// Avatar
		if (!jo.isNull(AVATAR_KEY)) {
			Avatar = jo.optString(AVATAR_KEY);
		}

		// UserKind
		if (!jo.isNull(USER_KIND_KEY)) {
			UserKind = jo.optInt(USER_KIND_KEY);
		}

		// NickName
		if (!jo.isNull(NICK_NAME_KEY)) {
			NickName = jo.optString(NICK_NAME_KEY);
		}

		// GpsUserList
		if (!jo.isNull(GPS_USER_LIST_KEY)) {
			// The array is passed on as text via optString and converted by
			// GpsUserBean.toModelList; the cast assumes that method returns an ArrayList.
			GpsUserList = (ArrayList<GpsUserBean>) GpsUserBean.toModelList(
					jo.optString(GPS_USER_LIST_KEY), GpsUserBean.class);
		}

		// IndustryCategoryID
		if (!jo.isNull(INDUSTRY_CATEGORY_ID_KEY)) {
			// Unlike the optInt calls above, getInt throws when the value is not numeric; for
			// example, "abc" here stops init before UserCardId and UserLimit are read.
			IndustryCategoryID = jo.getInt(INDUSTRY_CATEGORY_ID_KEY);
		}

		// UserCardId
		if (!jo.isNull(USER_ID_CARD_KEY)) {
			UserCardId = jo.getString(USER_ID_CARD_KEY);
		}

		// UserLimit
		if (!jo.isNull(USER_LIMIT_KEY)) {
			UserLimit = jo.getString(USER_LIMIT_KEY);
		}

	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public void setGpsUserList(ArrayList<GpsUserBean> gpsUserList) {
		GpsUserList = gpsUserList;
	}

	public void setGpsUserSetting(ArrayList<CarIDsBean> gpsUserSetting) {
		// Has no null check: with GpsUserList unset this throws NullPointerException, and if no
		// entry is bound the call changes nothing.
		for (GpsUserBean tempGpsUser : getGpsUserList()) {
			if (tempGpsUser.isCurrentBindUser()) {
				tempGpsUser.setGpsUserSetting(gpsUserSetting);
				break;
			}
		}
	}

	public void setGpsUserSettingIsOpen(int settingIsOpen) {
		// Has the same precondition as setGpsUserSetting: GpsUserList must be non-null, and only
		// the first bound entry is updated.
		for (GpsUserBean tempGpsUser : getGpsUserList()) {
			if (tempGpsUser.isCurrentBindUser()) {
				tempGpsUser.setIsOpen(settingIsOpen);
				break;
			}
		}
	}

	public void setIndustryCategoryID(int industryCategoryID) {
		IndustryCategoryID = industryCategoryID;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setUserCardId(String userCardId) {
		UserCardId = userCardId;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public void setUserKind(int userKind) {
		UserKind = userKind;
	}

	public void setUserLimit(String userLimit) {
		UserLimit = userLimit;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

}
