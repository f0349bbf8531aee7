/*
 * Fetches risk car reports for one GPS user with a single POST. The request map starts from the
 * head map for the risk report method, gains the user ID, and is sent together with lastModify. A
 * response that NetUtil.checkSuccess accepts is passed to BaseBean.setResponseObjectList with
 * RiskCarReportBean.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.RiskCarReportBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

public class RiskCarBiz {

	/**
	 * 根据GPS用户ID获取风险车辆
	 */
	public static ResponseBean GetRiskCarReportByGPSUserID(String gpsUserID, String lastModify){
		HashMap<String, String> httpPostValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_RISK_CAR_REPORT_BY_USER_ID);
		httpPostValueMap.put(MethodConfigs.ATTRIBUTE_GET_RISK_CAR_REPORT_BY_GPS_USER_ID, gpsUserID);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000,httpPostValueMap,lastModify);
		if(NetUtil.checkSuccess(responseBean)){
			// Skipped when the check fails, so a failed response is returned without this step.
			BaseBean.setResponseObjectList(TApplication.context, responseBean, RiskCarReportBean.class);
		}

		return responseBean;
	}
}
