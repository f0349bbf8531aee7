/*
 * Builds the text of a request that cancels vehicle subscriptions. terminalToString and
 * moreTerminalToString encode car IDs as length-prefixed segments, and their output is what
 * setSubscribeContent is meant to hold. toString then fills the header fields inherited from
 * BaseMessageBean and appends subscribeContent, so the content and parameter count must be set
 * before it is called.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import java.util.ArrayList;
import java.util.Date;

/**
 * 取消订阅车辆消息与规则
 */
public class UnSubscribeMessageBean extends BaseMessageBean{

	// 消息ID
	public static String MESSAGE_ID_KEY = "UP_UNSUBSCRIBE_TELMINAL_REQ";

	private String subscribeContent;

	public int PARAMETER_COUNT = 0;

	public int getPARAMETER_COUNT() {
		return PARAMETER_COUNT;
	}

	public String getSubscribeContent() {
		return subscribeContent;
	}

	/**
	 * 多个手机号
	 * 
	 * @param carIDBeanList
	 */
	public String moreTerminalToString(ArrayList<CarIDBean> carIDBeanList) {
		if (carIDBeanList != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < carIDBeanList.size(); i++) {
				CarIDBean carIDBean = carIDBeanList.get(i);
				// Each ID becomes its length, then "#", then the ID, then "#": for "AB123" that is
				// "5#AB123#", and two IDs simply run together. A null list gives null; an empty
				// list gives "".
				sb.append(carIDBean.getCarID().length());
				sb.append("#");
				sb.append(carIDBean.getCarID());
				sb.append("#");
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * 设置参数个数
	 */
	public void setPARAMETER_COUNT(int pARAMETER_COUNT) {
		PARAMETER_COUNT = pARAMETER_COUNT;
	}

	public void setSubscribeContent(String subscribeContent) {
		this.subscribeContent = subscribeContent;
	}

	/**
	 * 一个手机号
	 * 
	 * @param carID
	 */
	public String terminalToString(String carID) {
		StringBuilder sb = new StringBuilder();
		sb.append(carID.length());
		sb.append("#");
		sb.append(carID);
		sb.append("#");
		return sb.toString();
	}

	@Override
	public String toString() {
		// PARAMETER_COUNT itself is not changed, so calling toString again sends the same count
		// rather than adding 4 twice. The serial number comes from the current time, so each call
		// produces a new one.
		setParameterCount(PARAMETER_COUNT + 4);
		setMsgID(MESSAGE_ID_KEY);
		setMsgSN(String.valueOf(new Date().getTime()));
		// If no content was set, string concatenation appends the text "null".
		return super.toString() + subscribeContent;
	}
}
