package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.OilsBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

public class OilBiz {

	/**
	 * 获取省份油价
	 *
	 * @param address 省份名（不带“省”）
	 */
	public static ResponseBean GetOilInfoData(String address) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_OIL);
		parameters.put(MethodConfigs.ATTRIBUTE_GET_OIL_ADDRESS, address);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, OilsBean.class);
		}
		return responseBean;
	}
}
