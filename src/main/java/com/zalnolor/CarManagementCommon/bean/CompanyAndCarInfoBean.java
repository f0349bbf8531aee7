/*
 * Parses one company node of a JSON tree into public fields, including its cars and, recursively,
 * its child companies. init reads the scalar keys with optInt and optString, so a missing key
 * gives 0 or an empty string instead of an error. The two list keys are parsed only when they are
 * present and non-null. CarList is handed to CarThreadBean.toModelList, and CompanyInfoList comes
 * back into this class, so each nested company runs the same init and can carry its own cars and
 * children.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyAndCarInfoBean extends BaseBean {
    /**
     * Each key constant is what init looks up, so the JSON field names are defined in this one
     * place.
     */
    public static final String COMPANY_ID_KEY = "CompanyID";
    public static final String COMPANY_NAME_KEY = "CompanyName";
    public static final String COMPANY_SNAME_KEY = "CompanySName";
    public static final String AGENT_KIND_KEY = "AgentKind";
    public static final String LIST_KEY = "list";
    public static final String LIST2_KEY = "list2";
    public static final String LIST3_KEY = "list3";
    public static final String SURROGATE_KEY = "surrogate";
    public static final String SURROGATE2_KEY = "surrogate2";
    public static final String STATUS_KEY = "status";

    public static final String CAR_LIST_KEY = "CarList";
    public static final String COMPANY_INFO_LIST_KEY = "CompanyInfoList";


    /**
     * The fields are public and also have getters and setters, so callers can write them directly
     * without going through init.
     */
    public int CompanyID;
    public String CompanyName;
    public String CompanySName;

    public int AgentKind;
    public String list;
    public String list2;
    public String list3;
    public String surrogate;
    public String surrogate2;
    public int status;

    /**
     * Both lists stay null when their key is absent or JSON null, so callers must null-check them
     * before iterating.
     */
    public ArrayList<CarThreadBean> CarList;
    public ArrayList<CompanyAndCarInfoBean> CompanyInfoList;

    public int getAgentKind() {
        return AgentKind;
    }

    public ArrayList<CarThreadBean> getCarList() {
        return CarList;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public ArrayList<CompanyAndCarInfoBean> getCompanyInfoList() {
        return CompanyInfoList;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanySName() {
        return CompanySName;
    }

    public String getList() {
        return list;
    }

    public String getList2() {
        return list2;
    }

    public String getList3() {
        return list3;
    }

    public int getStatus() {
        return status;
    }

    public String getSurrogate() {
        return surrogate;
    }

    public String getSurrogate2() {
        return surrogate2;
    }

    @Override
    protected void init(JSONObject object) throws JSONException {
        // optInt yields 0 for a missing or non-numeric CompanyID, so an ID of 0 cannot be told
        // apart from an absent one.
        CompanyID = object.optInt(COMPANY_ID_KEY);
        CompanyName = object.optString(COMPANY_NAME_KEY);
        CompanySName = object.optString(COMPANY_SNAME_KEY);
        AgentKind = object.optInt(AGENT_KIND_KEY);
        list = object.optString(LIST_KEY);
        list2 = object.optString(LIST2_KEY);
        list3 = object.optString(LIST3_KEY);
        surrogate = object.optString(SURROGATE_KEY);
        surrogate2 = object.optString(SURROGATE2_KEY);
        status = object.optInt(STATUS_KEY);
        // isNull is true both for a missing key and for an explicit JSON null, which covers either
        // case before optString passes the array's text to the list parser.
        if (!object.isNull(CAR_LIST_KEY)) {
            CarList = (ArrayList<CarThreadBean>) CarThreadBean.toModelList(object.optString(CAR_LIST_KEY), CarThreadBean.class);
        }

        if (!object.isNull(COMPANY_INFO_LIST_KEY)) {
            // This recursive call parses nested companies with this same init. A tree three levels
            // deep runs init once for each company at every level.
            CompanyInfoList = (ArrayList<CompanyAndCarInfoBean>) toModelList(object.optString(COMPANY_INFO_LIST_KEY), CompanyAndCarInfoBean.class);
        }
    }

    public void setAgentKind(int agentKind) {
        AgentKind = agentKind;
    }

    public void setCarList(ArrayList<CarThreadBean> carList) {
        CarList = carList;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public void setCompanyInfoList(ArrayList<CompanyAndCarInfoBean> companyInfoList) {
        CompanyInfoList = companyInfoList;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setCompanySName(String companySName) {
        CompanySName = companySName;
    }

    public void setList(String list) {
        this.list = list;
    }

    public void setList2(String list2) {
        this.list2 = list2;
    }

    public void setList3(String list3) {
        this.list3 = list3;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurrogate(String surrogate) {
        this.surrogate = surrogate;
    }

    public void setSurrogate2(String surrogate2) {
        this.surrogate2 = surrogate2;
    }
}
