/*
 * Sends the login request. It adds the identification string from resources, the user name, the
 * password and TApplication.ChannelID to the head map, and posts them. On success, the response is
 * parsed as UserInfoBean before being returned.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.util.HashMap;

public class LoginBiz {

	public static ResponseBean onLogin(String userName, String password) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_LOGIN);
		// The identification value is read from string resources, so it depends on
		// TApplication.context already being set.
		parameters.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION,
				ResourceUtil.getString(TApplication.context, R.string.identification));
		parameters.put(MethodConfigs.ATTRIBUTE_LOGIN_USERNAME, userName);
		parameters.put(MethodConfigs.ATTRIBUTE_LOGIN_PASSWORD, password);
		// The channel ID is read from the static TApplication field at the moment of the call.
		parameters.put(MethodConfigs.ATTRIBUTE_LOGIN_CHANNELID, TApplication.ChannelID);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		// The response is returned even on failure; only a successful response is parsed.
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;
	}

}
