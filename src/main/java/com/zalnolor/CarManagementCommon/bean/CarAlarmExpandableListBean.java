/*
 * Holds one vehicle's entry in a two-level checklist: a car id, its plate text, a checked flag and
 * a list of ChildBean children. Checking or unchecking the car passes the same state to each child
 * through setCheck. Equality is decided by the car id alone.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CarAlarmExpandableListBean {

	@Expose(serialize = true, deserialize = true)
	private String Carid;
	@Expose(serialize = true, deserialize = true)
	private List<ChildBean> AlarmTypeList;// 警报id
	private boolean isCheck;// 是否选中
	@Expose(serialize = false, deserialize = true)
	private String CarMark;// 车牌

	public String getCarid() {
		return Carid;
	}

	public void setCarid(String carid) {
		Carid = carid;
	}

	public List<ChildBean> getAlarmTypeList() {
		return AlarmTypeList;
	}

	public void setAlarmTypeList(List<ChildBean> alarmTypeList) {
		AlarmTypeList = alarmTypeList;
	}

	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * 设置CarID的选中状态时，也应该设置所有子警报的选中状态
	 * @param check
	 */
	public void setCheck(boolean check) {
		isCheck = check;
		if (AlarmTypeList != null) {
			for (ChildBean bean : AlarmTypeList) {
				bean.setCheck(isCheck);
			}
		}
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof CarAlarmExpandableListBean) {
			CarAlarmExpandableListBean temp = (CarAlarmExpandableListBean) o;
			// Two beans with null ids are equal. A null id never equals a non-null one, because
			// equals is called only on a non-null id from the other bean.
			if (temp.getCarid() == null && getCarid() == null) {
				return true;
			} else if (temp.getCarid() != null && temp.getCarid().equals(getCarid())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public String getCarMark() {
		return CarMark;
	}

	public void setCarMark(String carMark) {
		CarMark = carMark;
	}

	@Override
	public String toString() {
		// The output labels Carid as CarID and AlarmTypeList as childBean.
		return "CarAlarmExpandableListBean{" +
				"CarID='" + Carid + '\'' +
				", CarMark='" + CarMark + '\'' +
				", isCheck=" + isCheck +
				", childBean=" + AlarmTypeList +
				'}';
	}
}
