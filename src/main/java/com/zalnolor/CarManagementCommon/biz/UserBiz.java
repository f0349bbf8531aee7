/*
 * Wraps user account calls to the server as static methods that follow one pattern. Each takes the
 * head map for a method constant from SystemBiz, adds its fields under MethodConfigs attribute
 * keys, and posts it through SystemBiz.sendPost with TApplication.context. The login record and
 * verification calls hand a successful response to BaseBean with a bean class, while the three
 * update calls return the posted response directly. No state is kept between calls.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.UserLoginRecordBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

public class UserBiz {
	
	/**
	 * 获取用户登录记录列表
	 */
	public static ResponseBean GetUserLoginRecordInfo(String GPSUserID,String PlatformID,String startSourceIndex,String maxRecords){
		HashMap<String, String> httpPostValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_USER_LOGIN_RECORD_INFO);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_GPS_USER_ID, GPSUserID);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_PLATFORM_ID, PlatformID);
		// The start index and record count arrive as strings and are sent unchanged under the page
		// index and page size keys, so no paging arithmetic happens here.
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_PAGE_INDEX, startSourceIndex);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_PAGE_SIZE, maxRecords);

		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000,httpPostValueMap);

		if(NetUtil.checkSuccess(responseBean)){
			// List form with UserLoginRecordBean, reached only when checkSuccess passes.
			BaseBean.setResponseObjectList(TApplication.context, responseBean, UserLoginRecordBean.class);
		}

		return responseBean;
	}

	/**
	 * 验证GPS用户信息
	 */
	public static ResponseBean VerifyGpsUser(String UserAccount, String UserPassword, String uuid) {
		HashMap<String, String> httpPostValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_VERIFY_GPS_USER);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_USER_NAME, UserAccount);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_PASS_WORD, UserPassword);

		// Uses the four-argument sendPost, passing uuid in the slot where RiskCarBiz passes
		// lastModify, whereas the login record call uses the three-argument form.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000,httpPostValueMap,uuid);

		if (NetUtil.checkSuccess(responseBean)) {
			// Single-object form with GpsUserBean, unlike the list form used for login records.
			BaseBean.setResponseObject(TApplication.context, responseBean, GpsUserBean.class);
		}

		return responseBean;
	}

	public static ResponseBean UpdateCarId(String userName, String carName) {
		HashMap<String, String> httpPostValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_UPDATE_CAR_ID);
		// The userName argument goes under the USERID key, and none of the three update calls
		// checks success or converts the response.
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_CAR_ID_USERID, userName);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_CAR_ID_NUMBER, carName);
		return SystemBiz.sendPost(TApplication.context, 20000,httpPostValueMap);
	}

	public static ResponseBean UpdateNickName(String userName, String nickName) {
		HashMap<String, String> httpPostValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_UPDATE_NICK_NAME);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_NICK_NAME_USERID, userName);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_NICK_NAME_NICK_NAME, nickName);
		return SystemBiz.sendPost(TApplication.context, 20000,httpPostValueMap);
	}

	public static ResponseBean UpdateAvatar(String userName, String fileBytes) {
		HashMap<String, String> httpPostValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_UPDATE_AVATAR);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_AVATAR_USERID, userName);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_AVATAR_FILE_BYTES, fileBytes);
		return SystemBiz.sendPost(TApplication.context, 20000,httpPostValueMap);
	}
}
