/*
 * Holds a command flag and the tag ID it belongs to. init fills both from a JSON object as
 * strings, and the setters can overwrite them afterwards.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class CmdFlagBean extends BaseBean {
    /**
     * These constants hold the same literal keys that init reads, so renaming a JSON key means
     * changing both places.
     */
    public static final String FLAG_KEY = "CmdFlag";
    public static final String ID_KEY = "CarToCmdTagID";

    private String CarToCmdTagID;
    private String CmdFlag;

    public String getCarToCmdTagID() {
        return CarToCmdTagID;
    }

    public String getCmdFlag() {
        return CmdFlag;
    }

    @Override
    protected void init(JSONObject object) {
        CmdFlag = object.optString("CmdFlag");
        CarToCmdTagID = object.optString("CarToCmdTagID");
    }

    public void setCarToCmdTagID(String carToCmdTagID) {
        CarToCmdTagID = carToCmdTagID;
    }

    public void setCmdFlag(String cmdFlag) {
        CmdFlag = cmdFlag;
    }
}
