/*
 * Reads an agent kind and a password from JSON into two strings. The JSON keys agent_kind and
 * AGENT_PWD differ from the field names, and a missing key yields an empty string.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class GpsInfoBean extends BaseBean {
    private String gent_kind;
    // 密码
    private String password;

    public String getGent_kind() {
        return gent_kind;
    }

    public String getPassword() {
        return password;
    }

    @Override
    protected void init(JSONObject object) {
        gent_kind = object.optString("agent_kind");
        password = object.optString("AGENT_PWD");
    }

    public void setGent_kind(String gent_kind) {
        this.gent_kind = gent_kind;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
