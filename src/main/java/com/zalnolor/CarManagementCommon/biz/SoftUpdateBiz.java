package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UpdateBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.util.HashMap;

public class SoftUpdateBiz {

	/**
	 * 软件升级检查
	 *
	 * @param versionCode 当前版本号
	 */
	public static ResponseBean SoftUpdate(String versionCode) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_SOFT_UPDATE);
		parameters.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION,
				ResourceUtil.getString(TApplication.context, R.string.identification));
		parameters.put(MethodConfigs.ATTRIBUTE_SOFT_UPDATE_VERSION_CODE, versionCode);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UpdateBean.class);
		}
		return responseBean;
	}
}
