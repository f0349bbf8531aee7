/*
 * Two registration calls built the same way as the other biz classes. GetValidateCode posts the
 * phone number and returns the raw response without parsing. toRegister posts the identification
 * string from resources, the credentials, the code, the role ID from RoleIdConfigs and an empty
 * ID-card field. On success, it parses the response as UserInfoBean.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.RoleIdConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.util.HashMap;

public class RegisterBiz {

	/**
	 * 获取验证码
	 * 
	 * @param 用户账号(手机号)
	 */
	public static ResponseBean GetValidateCode(String UserId) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_VALIDATE_CODE);
		// The UserId argument is sent under the mobile-number key.
		parameters.put(MethodConfigs.ATTRIBUTE_GET_VALIDATE_CODE_MOBILE, UserId);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		// Nothing is parsed here; the caller checks the raw response.
		return responseBean;
	}

	/**
	 * 注册
	 * 
	 * @param 用户名
	 * @param 密码
	 * @param 验证码
	 */
	public static ResponseBean toRegister(String userName, String password, String verifyCode) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_REGISTER);
		parameters.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION,
				ResourceUtil.getString(TApplication.context, R.string.identification));
		parameters.put(MethodConfigs.ATTRIBUTE_REGISTER_USERNAME, userName);
		parameters.put(MethodConfigs.ATTRIBUTE_REGISTER_PASSWORD, password);
		parameters.put(MethodConfigs.ATTRIBUTE_REGISTER_VERIFY_CODE, verifyCode);
		// The role comes from the shared static RoleIdConfigs.RoleId, not from a parameter.
		parameters.put(MethodConfigs.ATTRIBUTE_REGISTER_ROLE_ID, RoleIdConfigs.RoleId);
		// The ID-card field is always sent, as an empty string.
		parameters.put(MethodConfigs.ATTRIBUTE_REGISTER_USERR_ID_CARD, "");
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		// Only a successful registration response is parsed as UserInfoBean.
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;
	}
}
