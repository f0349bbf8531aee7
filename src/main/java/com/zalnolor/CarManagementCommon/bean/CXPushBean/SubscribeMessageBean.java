/*
 * Builds the text of a subscribe request. toString fills the base message's ID, serial and
 * parameter count, then appends the subscribe type as "length#value#" followed by the subscribe
 * content, which terminalToString or moreTerminalToString can build in the same format.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import java.util.ArrayList;
import java.util.Date;

public class SubscribeMessageBean extends BaseMessageBean {
	
	public static String MESSAGE_ID_KEY = "UP_SUBSCRIBE_TELMINAL_REQ";
	
	private String SubscribeType;
	
	private String subscribeContent;
	
	/**
	 * Starts at 1 and can only be raised through setPARAMETER_COUNT, which adds; toString passes
	 * it plus 4 as the base parameter count.
	 */
	public int PARAMETER_COUNT = 1;

	public int getPARAMETER_COUNT() {
		return PARAMETER_COUNT;
	}
	
	public String getSubscribeContent() {
		return subscribeContent;
	}


	public String getSubscribeType() {
		return SubscribeType;
	}

	
	// Encodes each terminal ID as "length#ID#"
	public String moreTerminalToString(ArrayList<CarIDBean> terminalList) {
		
		// A null list gives null and an empty list gives ""; IDs "A1" and "B234" give
		// "2#A1#4#B234#".
		if (terminalList != null) {
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < terminalList.size(); i++) {
				CarIDBean id = terminalList.get(i);
				stringBuilder.append(id.getCarID().length());
				stringBuilder.append("#");
				stringBuilder.append(id.getCarID());
				stringBuilder.append("#");
			}
			
			return stringBuilder.toString();
		}
		
		return null;

	}
	


	/**
	 * Adds to the current value instead of replacing it: calling this with 2 on a new bean leaves
	 * 3.
	 */
	public void setPARAMETER_COUNT(int pARAMETER_COUNT) {
		PARAMETER_COUNT += pARAMETER_COUNT;
	}

	public void setSubscribeContent(String subscribeContent) {
		this.subscribeContent = subscribeContent;
	}

	public void setSubscribeType(String subscribeType) {
		SubscribeType = subscribeType;
	}

	
	public String terminalToString(String ID) {
		
		
		// The length is String.length(), counted in UTF-16 units, so "AB12" gives "4#AB12#".
		return ID.length()+ "#" + ID + "#";
	}

	@Override
	public String toString() {
		
		// Every call resets the serial to the current time in milliseconds, so two calls can give
		// different texts; SubscribeType must be set first, or its length call throws
		// NullPointerException.
		setParameterCount(PARAMETER_COUNT + 4);
		
		setMsgID(MESSAGE_ID_KEY);
		
		setMsgSN(String.valueOf(new Date().getTime()));
		
		setSubscribeType(SubscribeType);
		
		return super.toString() + SubscribeType.length() + "#" + SubscribeType
				+ "#" + getSubscribeContent();
	}

	

}
