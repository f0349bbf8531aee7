/*
 * Holds a recent login's user name and login time, read from JSON without throwing, since init
 * uses optString behind presence checks.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

/**
 * 获取最近登录的用户名
 * 
 */

public class UserLoginRecordBean extends BaseBean  {

	public static final String LOGIN_TIME_KEY = "LoginTime";
	public static final String USER_NAME_KEY = "UserName";

	private String LoginTime;
	private String UserName;

	public String getLoginTime() {
		return LoginTime;
	}


	public String getUserName() {
		return UserName;
	}

	@Override
	protected void init(JSONObject jo) {
		// UserName
		if (!jo.isNull(USER_NAME_KEY)) {
			UserName = jo.optString(USER_NAME_KEY);
		}
	
		// LoginTime
		if (jo.has(LOGIN_TIME_KEY)) {
			LoginTime = jo.optString(LOGIN_TIME_KEY);
		}
	}

	public void setLoginTime(String loginTime) {
		LoginTime = loginTime;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
