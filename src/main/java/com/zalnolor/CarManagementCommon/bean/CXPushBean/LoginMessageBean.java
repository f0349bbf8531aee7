/*
 * Serialises a login request. toString fills the header with "UP_LOGIN_REQ", a time-based serial
 * and the user name as source ID, then appends the user name, password, client type and terminal
 * number as length#value#.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import java.util.Date;

public class LoginMessageBean extends BaseMessageBean {
    public static String MESSAGE_ID_KEY = "UP_LOGIN_REQ";
    public static int PARAMETER_COUNT = 4;

    /**
     * UserName and Password have no default and must be set before toString, which reads their
     * length.
     */
    private String UserName;  //用户名
    private String Password;  //密码
    private String ClientType = "APP";  //客户类型
    private String GUID;  //终端编号

    public LoginMessageBean() {
        super();
    }

    protected String getClientType() {
        return ClientType;
    }

    protected String getGUID() {
        return GUID;
    }

    public String getPassword() {
        return Password;
    }

    public String getUserName() {
        return UserName;
    }

    protected void setClientType(String clientType) {
        ClientType = clientType;
    }

    protected void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
    public String toString() {
        // 4 + 4 = 8, which covers the four header IDs plus the four login fields.
        setParameterCount(PARAMETER_COUNT + 4);
        setMsgID(MESSAGE_ID_KEY);
        setMsgSN(String.valueOf((new Date()).getTime()));
        setSourceID(UserName);
        // Any earlier GUID is replaced, so the terminal number written always equals the user
        // name.
        setGUID(UserName);
        StringBuilder stringBuilder = new StringBuilder(super.toString());
        stringBuilder.append(UserName.length()).append("#").append(UserName).append("#")
                .append(Password.length()).append("#").append(Password).append("#")
                .append(ClientType.length()).append("#").append(ClientType).append("#")
                .append(GUID.length()).append("#").append(GUID).append("#")
        ;
        return stringBuilder.toString();
    }
}
