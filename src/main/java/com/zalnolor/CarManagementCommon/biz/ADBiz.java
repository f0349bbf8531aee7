package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.AdvertisingBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

public class ADBiz {

	/**
	 * 获取广告列表
	 */
	public static ResponseBean GetAdvertising() {
		// MethodConfigs has no constant for this method; it takes no parameters.
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap("GetAdvertising");
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObjectList(TApplication.context, responseBean, AdvertisingBean.class);
		}
		return responseBean;
	}
}
