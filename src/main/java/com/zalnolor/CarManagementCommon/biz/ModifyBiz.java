package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;

import java.util.HashMap;

public class ModifyBiz {

	/**
	 * 修改密码
	 *
	 * @param userName    用户名（手机号）
	 * @param newPassword 新密码
	 * @param verifyCode  验证码
	 */
	public static ResponseBean toModifyBiz(String userName, String newPassword, String verifyCode) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_MODIFY);
		parameters.put(MethodConfigs.ATTRIBUTE_MODIFY_USERNAME, userName);
		parameters.put(MethodConfigs.ATTRIBUTE_MODIFY_PASSWORD, newPassword);
		parameters.put(MethodConfigs.ATTRIBUTE_MODIFY_VERIFY_CODE, verifyCode);
		return SystemBiz.sendPost(TApplication.context, 20000, parameters);
	}
}
