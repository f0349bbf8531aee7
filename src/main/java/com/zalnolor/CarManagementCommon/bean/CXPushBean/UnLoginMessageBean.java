/*
 * Builds the text of a logout request: toString sets the base message's parameter count to 7, its
 * message ID, a time-based serial and the source ID, then appends user name, password and GUID,
 * each as "length#value#".
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import java.util.Date;

public class UnLoginMessageBean extends BaseMessageBean {
	
	public static String MESSAGE_ID_KEY = "UP_LOGOUT_REQ";
	
	/**
	 * Static, so a change here affects every instance of this class, unlike the per-instance count
	 * in the subscribe message.
	 */
	public static int PARAMETER_COUNT = 3;
	
	private String UserName;
	
	private String Password;
	
	private String GUID;
	

	public String getUserName() {
		return UserName;
	}
	
	public String getPassword() {
		return Password;
	}
	
	protected String getGUID() {
		return GUID;
	}
	
	public void setPassword(String password) {
		Password = password;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
	
	protected void setGUID(String guId) {
		GUID = guId;
	}


	
	@Override
	public String toString() {
		
		setParameterCount(PARAMETER_COUNT + 4);
		
		setMsgID(MESSAGE_ID_KEY);
		
		setMsgSN(String.valueOf(new Date().getTime()));
		
		setSourceID(UserName);
		
		// GUID is overwritten with the user name on every call, so any earlier setGUID value is
		// not sent. User "ab" and password "xyz" append "2#ab#3#xyz#2#ab#"; a null UserName or
		// Password throws NullPointerException.
		setGUID(UserName);
		
		return super.toString() + UserName.length() + "#" + UserName
				+ "#" + Password.length() + "#" + Password + "#"
				+ GUID.length() + "#" + GUID + "#";
	}

}
