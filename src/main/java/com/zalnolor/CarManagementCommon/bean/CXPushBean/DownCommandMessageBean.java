/*
 * Serialises a command sent down to a terminal. toString fills the header with message ID
 * "DOWN_CMD_TO_TERMINAL_REQ", a fresh serial number and a parameter count, then appends the
 * parent's terminal and reserved fields and thirteen command fields, all as length#value#. Every
 * field defaults to "0", so an unset field still writes "1#0#". Only the header values are
 * overwritten on each call; everything else is written as it was last set.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import java.util.Date;

/**
 * 下发指令请求
 */
public class DownCommandMessageBean extends BaseOrderMessageBean {
    public static String MESSAGE_ID_KEY = "DOWN_CMD_TO_TERMINAL_REQ";
    /**
     * Hides the parent's PARAMETER_COUNT. The value 13 matches the fields appended here:
     * CommandID, ten parameters, FLAG and Agented.
     */
    public static int PARAMETER_COUNT = 13;

    /**
     * Each of these fields must stay non-null, since toString reads its length.
     */
    private String CommandID = "0";  //命令类型ID
    private String CommandFiled1 = "0";  //命令参数1
    private String CommandFiled2 = "0";  //命令参数2
    private String CommandFiled3 = "0";  //命令参数3
    private String CommandFiled4 = "0";  //命令参数4
    private String CommandFiled5 = "0";  //命令参数5
    private String CommandFiled6 = "0";  //命令参数6
    private String CommandFiled7 = "0";  //命令参数7
    private String CommandFiled8 = "0";  //命令参数8
    private String CommandFiled9 = "0";  //命令参数9
    private String CommandFiled10 = "0";  //命令参数10
    private String FLAG = "0";  //标识
    private String Agented = "0";  //标识

    public DownCommandMessageBean() {
        super();
    }

    public String getAgented() {
        return Agented;
    }

    public String getCommandFiled1() {
        return CommandFiled1;
    }

    public String getCommandFiled10() {
        return CommandFiled10;
    }

    public String getCommandFiled2() {
        return CommandFiled2;
    }

    public String getCommandFiled3() {
        return CommandFiled3;
    }

    public String getCommandFiled4() {
        return CommandFiled4;
    }

    public String getCommandFiled5() {
        return CommandFiled5;
    }

    public String getCommandFiled6() {
        return CommandFiled6;
    }

    public String getCommandFiled7() {
        return CommandFiled7;
    }

    public String getCommandFiled8() {
        return CommandFiled8;
    }

    public String getCommandFiled9() {
        return CommandFiled9;
    }

    public String getCommandID() {
        return CommandID;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setAgented(String agented) {
        Agented = agented;
    }

    public void setCommandFiled1(String commandFiled1) {
        CommandFiled1 = commandFiled1;
    }

    public void setCommandFiled10(String commandFiled10) {
        CommandFiled10 = commandFiled10;
    }

    public void setCommandFiled2(String commandFiled2) {
        CommandFiled2 = commandFiled2;
    }

    public void setCommandFiled3(String commandFiled3) {
        CommandFiled3 = commandFiled3;
    }

    public void setCommandFiled4(String commandFiled4) {
        CommandFiled4 = commandFiled4;
    }

    public void setCommandFiled5(String commandFiled5) {
        CommandFiled5 = commandFiled5;
    }

    public void setCommandFiled6(String commandFiled6) {
        CommandFiled6 = commandFiled6;
    }

    public void setCommandFiled7(String commandFiled7) {
        CommandFiled7 = commandFiled7;
    }

    public void setCommandFiled8(String commandFiled8) {
        CommandFiled8 = commandFiled8;
    }

    public void setCommandFiled9(String commandFiled9) {
        CommandFiled9 = commandFiled9;
    }

    public void setCommandID(String commandID) {
        CommandID = commandID;
    }

    public void setFLAG(String flag) {
        FLAG = flag;
    }

    @Override
    public String toString() {
        // 13 + 6 = 19, which covers the four header IDs, TerminalID and Reserved, plus the
        // thirteen fields below. Adding or removing a field in toString means changing
        // PARAMETER_COUNT too.
        setParameterCount(PARAMETER_COUNT + 6);
        setMsgID(MESSAGE_ID_KEY);
        // This is milliseconds since the epoch, so every call produces a new serial number and two
        // strings from the same bean differ.
        setMsgSN(String.valueOf((new Date()).getTime()));
        // The base text now carries the values just set. The parent then appends TerminalID and
        // Reserved before this class's fields.
        StringBuilder stringBuilder = new StringBuilder(super.toString());
        // The field order here is the wire order. With all defaults, the command part is thirteen
        // repetitions of "1#0#".
        stringBuilder.append(CommandID.length()).append("#").append(CommandID).append("#")
                .append(CommandFiled1.length()).append("#").append(CommandFiled1).append("#")
                .append(CommandFiled2.length()).append("#").append(CommandFiled2).append("#")
                .append(CommandFiled3.length()).append("#").append(CommandFiled3).append("#")
                .append(CommandFiled4.length()).append("#").append(CommandFiled4).append("#")
                .append(CommandFiled5.length()).append("#").append(CommandFiled5).append("#")
                .append(CommandFiled6.length()).append("#").append(CommandFiled6).append("#")
                .append(CommandFiled7.length()).append("#").append(CommandFiled7).append("#")
                .append(CommandFiled8.length()).append("#").append(CommandFiled8).append("#")
                .append(CommandFiled9.length()).append("#").append(CommandFiled9).append("#")
                .append(CommandFiled10.length()).append("#").append(CommandFiled10).append("#")
                .append(FLAG.length()).append("#").append(FLAG).append("#")
                .append(Agented.length()).append("#").append(Agented).append("#")
        ;
        return stringBuilder.toString();
    }
}
