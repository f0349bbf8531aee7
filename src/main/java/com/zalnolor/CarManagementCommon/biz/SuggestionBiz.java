package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;

import java.util.HashMap;

public class SuggestionBiz {

	/**
	 * 提交意见反馈
	 *
	 * @param userID  用户ID
	 * @param content 反馈内容
	 */
	public static ResponseBean toSuggestion(String userID, String content) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_SUGGESTION);
		parameters.put(MethodConfigs.ATTRIBUTE_SUGGESTION_USERID, userID);
		parameters.put(MethodConfigs.ATTRIBUTE_SUGGESTION_CONTENT, content);
		// The reply carries only code and message.
		return SystemBiz.sendPost(TApplication.context, 20000, parameters);
	}
}
