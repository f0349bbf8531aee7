/*
 * Holds an agent's name, limit flag, id and terminal display flag, all as strings that init reads
 * from a JSON object.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class LimitBean extends BaseBean {
    public static final String AGENT_NAME_KEY = "AgentName";//代理名称
    public static final String AGENT_LIMIT_KEY = "AgentLimit";//限制标志
    /**
     * The JSON key is "CompanyID" even though the field and getter are called AgentID; the JSON
     * side must use the key, not the field name.
     */
    public static final String AGENT_ID_KEY = "CompanyID";//代理ID
    public static final String IS_SHOW_RERMINA_DIS_KEY = "IsShowTerminalDis";
    private String AgentName;
    private String Limit;
    private String AgentID;
    private String IsShowTerminalDis;
    
    public String getAgentID() {
        return AgentID;
    }
    
    public String getAgentName() {
        return AgentName;
    }
    
    public String getIsShowTerminalDis() {
        return IsShowTerminalDis;
    }
    
    public String getLimit() {
        return Limit;
    }
    
    @Override
    protected void init(JSONObject jObj) {
        // optString returns an empty string for a missing key, so none of these four fields ends
        // up null after init; absence shows up as "".
        AgentName = jObj.optString(AGENT_NAME_KEY);
        Limit = jObj.optString(AGENT_LIMIT_KEY);
        AgentID = jObj.optString(AGENT_ID_KEY);
        IsShowTerminalDis = jObj.optString(IS_SHOW_RERMINA_DIS_KEY);
    }
    
    public void setAgentID(String agentID) {
        AgentID = agentID;
    }
    
    public void setAgentName(String agentName) {
        AgentName = agentName;
    }
    
    public void setIsShowTerminalDis(String isShowTerminalDis) {
        IsShowTerminalDis = isShowTerminalDis;
    }
    
    public void setLimit(String limit) {
        Limit = limit;
    }
}
