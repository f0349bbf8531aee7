/*
 * Holds a car id and its list of NewAlarmTypeBean entries, filled from a JSONObject in the init
 * override.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarIDsBean extends BaseBean {

	private String Carid;
	private List<NewAlarmTypeBean> AlarmName;
	public String getCarid() {
		return Carid;
	}

	public void setCarid(String carid) {
		Carid = carid;
	}

	public void setAlarmName(List<NewAlarmTypeBean> alarmName) {
		AlarmName = alarmName;
	}
	public List<NewAlarmTypeBean> getAlarmName() {
		return AlarmName;
	}

	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
		// optString returns a default instead of throwing when Carid is absent. The list text goes
		// to NewAlarmTypeBean.toModelList, and its result is cast unchecked to the list type.
		Carid = jsonObject.optString("Carid");
		// 报警名称列表取自 "AlarmTypeList" 字段
		AlarmName = (List<NewAlarmTypeBean>) NewAlarmTypeBean.toModelList(jsonObject.optString("AlarmTypeList"), NewAlarmTypeBean.class);
	}
}
