package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.IndustryCategoryBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

public class IndustryCategoryBiz {

	/**
	 * 获取行业类别列表
	 */
	public static ResponseBean getIndustryCategory() {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_INDUSTRY_CATEGORY);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObjectList(TApplication.context, responseBean, IndustryCategoryBean.class);
		}
		return responseBean;
	}

	/**
	 * 更新用户行业类别
	 *
	 * @param userID             用户ID
	 * @param industryCategoryID 行业类别ID
	 */
	public static ResponseBean updateIndustryCategory(String userID, String industryCategoryID) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_UPDATE_INDUSTRY_CATEGORY);
		parameters.put(MethodConfigs.UPDATE_INDUSTRY_CATEGORY_USERID, userID);
		parameters.put(MethodConfigs.UPDATE_INDUSTRY_CATEGORY_ID, industryCategoryID);
		return SystemBiz.sendPost(TApplication.context, 20000, parameters);
	}
}
