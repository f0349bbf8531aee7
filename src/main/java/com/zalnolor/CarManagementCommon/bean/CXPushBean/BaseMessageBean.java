/*
 * Builds the text header shared by the push messages: toString writes "*", the parameter count and
 * "#", then each of the four IDs as its length, "#", its value and "#". Subclasses set the
 * protected fields, call super.toString() and append their own fields in the same length#value#
 * form, so the count must match the number of fields written.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class BaseMessageBean extends BaseBean {
    /**
     * The default of 4 covers only the four header IDs; subclasses raise it to include their own
     * fields.
     */
    private int ParameterCount = 4;                  //有效参数数量
    private String MsgID = "0";                      //消息ID
    private String MsgSN = "0";                      //消息序列号
    private String SourceID = "0";                   //源实体ID
    private String DestID = "0";                     //目的实体ID

    public String getDestID() {
        return DestID;
    }

    protected String getMsgID() {
        return MsgID;
    }

    public String getMsgSN() {
        return MsgSN;
    }

    protected int getParameterCount() {
        return ParameterCount;
    }

    protected String getSourceID() {
        return SourceID;
    }

    @Override
    protected void init(JSONObject jSONObject) {

    }

    public void setDestID(String destID) {
        DestID = destID;
    }

    protected void setMsgID(String msgID) {
        MsgID = msgID;
    }

    protected void setMsgSN(String msgSN) {
        MsgSN = msgSN;
    }

    protected void setParameterCount(int parameterCount) {
        ParameterCount = parameterCount;
    }

    public void setSourceID(String sourceID) {
        SourceID = sourceID;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // With the defaults this yields "*4#1#0#1#0#1#0#1#0#". length() counts Java chars, not
        // bytes.
        stringBuilder.append("*").append(ParameterCount).append("#").append(MsgID.length()).append("#").append(MsgID).append("#")
                .append(MsgSN.length()).append("#").append(MsgSN).append("#")
                .append(SourceID.length()).append("#").append(SourceID).append("#")
                .append(DestID.length()).append("#").append(DestID).append("#")
        ;
        return stringBuilder.toString();
    }
}
