/*
 * Posts the three WeChat binding requests (unbind, check and bind) through SystemBiz, each
 * starting from the head map of its own method constant. The check and bind calls also send the
 * app's identification string resource. When NetUtil.checkSuccess accepts the reply, they hand it
 * to BaseBean.setResponseObject with UserInfoBean, while unbinding returns the raw response.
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

public class WxBiz {

	/**
	 * 解除微信绑定
	 */
	public static ResponseBean toCancelWxBizBind(String UserName, String VerifyCode) {
		HashMap<String, String> httpPostValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_CANCEL_BING_WX);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_CANCEL_BING_WX_USER_NAME, UserName);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_CANCEL_BING_WX_VERIFY_CODE, VerifyCode);

		// No success check or bean conversion happens here, so the caller inspects the returned
		// response itself.
		return SystemBiz.sendPost(TApplication.context, 20000,httpPostValueMap);
	}

	/**
	 * 判断当前微信是否关联
	 */
	public static ResponseBean toIsWxBizBind(String OpenID) {
		HashMap<String, String> httpPostValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_IS_BING_WX);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_IS_BING_WX_OPEN_ID, OpenID);
		// The identification string is read from resources on every call through the application
		// context.
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_IS_BING_WX_OPEN_APP_ID, ResourceUtil.getString(TApplication.context, R.string.identification));

		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000,httpPostValueMap);

		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}

		return responseBean;
	}

	/**
	 * 绑定微信
	 */
	public static ResponseBean toWxBizBind(String OpenID, String UserAccount, String VerifyCode) {
		HashMap<String, String> httpPostValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_BING_WX);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_BING_WX_OPEN_ID, OpenID);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_BING_WX_USER_NAME, UserAccount);
		// Uses the same identification resource as the check call, so both requests carry the same
		// app identifier.
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_BING_WX_APP_ID, ResourceUtil.getString(TApplication.context, R.string.identification));
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_BING_WX_VERIFY_CODE, VerifyCode);

		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000,httpPostValueMap);

		if (NetUtil.checkSuccess(responseBean)) {
			// Reached only on success, and both the check and bind calls parse into UserInfoBean.
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}

		return responseBean;
	}
}
