/*
 * Wraps a single AlterType string read from JSON by init; a missing key gives an empty string.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

/**
 * 车辆状态
 */
public class AllAlterInfoBean extends BaseBean {

	private String AlterType;

	public String getAlterType() {
		return AlterType;
	}

	@Override
	protected void init(JSONObject json) {
		AlterType = json.optString("AlterType");
	}

	public void setAlterType(String alterType) {
		AlterType = alterType;
	}

}
