/*
 * Static calls for binding and unbinding a user's GPS account and for related settings. Each
 * method starts from SystemBiz.getPostHeadMap with a server method name, adds that method's
 * fields, and posts through SystemBiz.sendPost with the application context and the value 20000.
 * Only when NetUtil.checkSuccess accepts the response is it passed to BaseBean.setResponseObject
 * with the bean class expected for that call. InsertUserSetting and UpdateIsOpen skip that step
 * and return the response as it came back.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.GpsInfoBean;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

public class BindBiz {

	/**
	 * 更换GPS账号
	 * 
	 * @param 用户账号
	 * @param Gps账号
	 * @param 平台ID
	 */
	public static ResponseBean ChangeBindGpsUser(String UserId, String GpsUserId, String PlatformId) {
		// The head map comes first so that the method name and common fields are present before
		// the call-specific keys are added.
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_CHANGE_BIND_GPS_USER_NEW);
		parameters.put(MethodConfigs.ATTRIBUTE_CHANGE_BIND_GPS_USER_USERID, UserId);
		parameters.put(MethodConfigs.ATTRIBUTE_CHANGE_BIND_GPS_USER_GPS_USERID, GpsUserId);
		parameters.put(MethodConfigs.ATTRIBUTE_CHANGE_BIND_GPS_USER_PLATFORM_ID, PlatformId);
		// The response is returned whether or not it succeeded, so callers must check it
		// themselves.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		// The response is handed over for parsing into UserInfoBean only on success; a failed
		// response is returned untouched.
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 判断是否存在该GPS账号
	 * 
	 * @param 账号名称
	 * @param Tag
	 */
	public static ResponseBean GetGpsUser(String GpsUserName, String Tag) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_GPS_USER);
		parameters.put(MethodConfigs.ATTRIBUTE_GET_GPS_USER_ID, GpsUserName);
		// Unlike the other calls in this class, this one passes a Tag through to sendPost.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters, Tag);
		if (NetUtil.checkSuccess(responseBean)) {
			// On success, the payload is parsed as GpsInfoBean, not UserInfoBean.
			BaseBean.setResponseObject(TApplication.context, responseBean, GpsInfoBean.class);
		}
		return responseBean;
	}
	
	/**
	 * 获取平台参数配置
	 * 
	 * @param 平台ID
	 */
	public static ResponseBean GetParameterForAndroid(String ParentID) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_PARAMETER);
		// The ParentID argument is sent under the platform-ID key.
		parameters.put(MethodConfigs.ATTRIBUTE_GET_PARAMETER_PLATFORM_ID, ParentID);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		if (NetUtil.checkSuccess(responseBean)) {
			// On success, the platform configuration is parsed as ParameterBean.
			BaseBean.setResponseObject(TApplication.context, responseBean, ParameterBean.class);
		}
		return responseBean;
	}

	/**
	 * 添加用户设置
	 * 
	 * @param 用户账号
	 * @param GpsUserId
	 * @param 车牌
	 * @param 平台ID
	 */
	public static ResponseBean InsertUserSetting(String UserId, String GpsUserId, String CarNumber, String PlatformId) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_INSERT_USER_SETTING);
		parameters.put(MethodConfigs.ATTRIBUTE_INSERT_USER_SETTING_USER_ID, UserId);
		parameters.put(MethodConfigs.ATTRIBUTE_INSERT_USER_SETTING__GPS_USER_ID, GpsUserId);
		parameters.put(MethodConfigs.ATTRIBUTE_INSERT_USER_SETTING_CAR_ID, CarNumber);
		parameters.put(MethodConfigs.ATTRIBUTE_INSERT_USER_SETTING_PLATFORM_ID, PlatformId);
		// No success check or parsing happens here; the caller receives the raw ResponseBean.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		return responseBean;
	}

	/**
	 * 置高亮状态
	 * 
	 * @param 用户账号
	 * @param Gps账号
	 * @param 是否高亮
	 */
	public static ResponseBean UpdateIsOpen(String UserId, String GpsUserId, int IsOpen) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_UPDATE_IS_OPEN);
		parameters.put(MethodConfigs.ATTRIBUTE_UPDATE_IS_OPEN_USER_ID, UserId);
		parameters.put(MethodConfigs.ATTRIBUTE_UPDATE_IS_OPEN_GPS_USER_ID, GpsUserId);
		// The int is sent as text, so an IsOpen of 1 goes out as "1".
		parameters.put(MethodConfigs.ATTRIBUTE_UPDATE_IS_OPEN, String.valueOf(IsOpen));
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		return responseBean;
	}

	/**
	 * 绑定GPS账号
	 * 
	 * @param 用户账号
	 * @param GPS账号
	 * @param GPS密码
	 * @param 平台ID
	 * @param 是否刷新
	 */
	public static ResponseBean toBind(String UserName, String Gps, String GpsPassword, String ParentID,
			String IsRefresh) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_BIND_USER_NEW);
		parameters.put(MethodConfigs.ATTRIBUTE_BIND_USERID, UserName);
		parameters.put(MethodConfigs.ATTRIBUTE_BIND_GPSUSERNAME, Gps);
		parameters.put(MethodConfigs.ATTRIBUTE_BIND_GPSPASSWORD, GpsPassword);
		parameters.put(MethodConfigs.ATTRIBUTE_BIND_PLATFORM_ID, ParentID);
		// IsRefresh is passed on exactly as the caller gave it, with no conversion.
		parameters.put(MethodConfigs.ATTRIBUTE_IS_REFRESH_GPS_USER, IsRefresh);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		// Binding, rebinding and unbinding all parse a successful reply as UserInfoBean.
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 解除绑定
	 * 
	 * @param 用户账号
	 * @param Gps账号
	 * @param PlatformId
	 */
	public static ResponseBean toUnbind(String UserId, String GpsId, String PlatformId) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_UNBIND_USER_NEW);
		parameters.put(MethodConfigs.ATTRIBUTE_UNBIND_USERID, UserId);
		parameters.put(MethodConfigs.ATTRIBUTE_UNBIND_GPS_USERID, GpsId);
		parameters.put(MethodConfigs.ATTRIBUTE_UNBIND_PLATFORM_ID, PlatformId);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;
	}
}
