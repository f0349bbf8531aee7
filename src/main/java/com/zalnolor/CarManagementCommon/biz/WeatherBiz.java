package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.WeathersBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

public class WeatherBiz {

	/**
	 * 获取城市天气
	 *
	 * @param address 城市名
	 */
	public static ResponseBean GetWeatherInfoData(String address) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_WEATHER);
		parameters.put(MethodConfigs.ATTRIBUTE_GET_WEATHER_ADDRESS, address);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, WeathersBean.class);
		}
		return responseBean;
	}
}
