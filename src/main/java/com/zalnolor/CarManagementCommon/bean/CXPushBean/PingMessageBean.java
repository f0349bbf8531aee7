/*
 * Serialises a heartbeat as a header-only message carrying "UP_PLUSE_REQ", a time-based serial and
 * the user name as source ID.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import java.util.Date;

/**
 * 心跳
 */
public class PingMessageBean extends BaseMessageBean {
    public static String MESSAGE_ID_KEY = "UP_PLUSE_REQ";
    /**
     * Left at 0, so the parameter count is 0 + 4 = 4, the header IDs alone.
     */
    public static int PARAMETER_COUNT;
    private String UserName;

    public PingMessageBean() {

    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
    public String toString() {
        setParameterCount(PARAMETER_COUNT + 4);
        setMsgID(MESSAGE_ID_KEY);
        setMsgSN(String.valueOf((new Date()).getTime()));
        // UserName must be set first, since the base toString reads SourceID.length().
        setSourceID(UserName);
        StringBuilder stringBuilder = new StringBuilder(super.toString());
        return stringBuilder.toString();
    }
}
