/*
 * Extends the message header with a terminal ID and a reserved field, each appended after the base
 * text as length#value#, so the defaults add "1#0#1#0#".
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

public class BaseOrderMessageBean extends BaseMessageBean {
    /**
     * This class's toString does not read it, and DownCommandMessageBean hides it with its own
     * value.
     */
    public static int PARAMETER_COUNT = 2;
    private String TerminalID = "0";                //终端ID/客户端编号
    private String Reserved = "0";                  //保留

    public BaseOrderMessageBean() {

    }

    public String getReserved() {
        return Reserved;
    }

    public String getTerminalID() {
        return TerminalID;
    }

    public void setReserved(String reserved) {
        Reserved = reserved;
    }

    public void setTerminalID(String terminalID) {
        TerminalID = terminalID;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(super.toString());
        stringBuilder.append(TerminalID.length()).append("#").append(TerminalID).append("#")
                .append(Reserved.length()).append("#").append(Reserved).append("#")
        ;
        return stringBuilder.toString();
    }
}
