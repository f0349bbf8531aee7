/*
 * Extends IndustryCategoryBean with a GPS user's identity, company, limits, display options and a
 * nested settings object. init first lets the parent parse its own fields, then fills each field
 * here only when its key passes a guard, so absent keys leave fields at their defaults of 0, false
 * or null on a new bean. The nested GpsUserSetting object supplies a list of CarIDsBean entries
 * and an IsOpen value.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsUserBean extends IndustryCategoryBean {

    /**
     * AGENT_KIND_KEY holds "GpsUserKind" and ALARM_TYPE_LIST_KEY holds "CarIDs", so these constant
     * names do not match the keys they read.
     */
    public static final String AGENT_KIND_KEY = "GpsUserKind";
    public static final String GPS_USER_ID_KEY = "GpsUserID";
    public static final String GPS_USER_NAME_KEY = "GpsUserName";
    public static final String IS_CURRENT_BIND_USER = "IsCurrentBindUser";
    public static final String PLATFORM_ID_KEY = "PlatformID";
    public static final String COMPANY_ID_KEY = "CompanyID";


    public static final String GPS_USER_LIMIT_KEY = "GpsUserLimit";
    public static final String IS_SHOW_TERMINAL_DIS_KEY = "IsShowTerminalDis";
    public static final String TIME_VALUE_KEY = "TimeValue";
    public static final String COMPANY_NAME_KEY = "CompanyName";
    public static final String GPS_USER_PASSWORD_KEY = "GpsUserPassWord";
    public static final String ALARM_TYPE_LIST_KEY = "CarIDs";
    public static final String IS_OPEN_KEY = "IsOpen";
    public static final String GPS_USER_SETTING_KEY = "GpsUserSetting";

    private int CompanyID;
    private String CompanyName;

    /**
     * The accessors for this flag are isCurrentBindUser and setCurrentBindUser, which follow
     * boolean naming rather than the field name.
     */
    private boolean IsCurrentBindUser;
    private int GpsUserID;
    private String GpsUserKind;
    private String GpsUserLimit;
    private String GpsUserName;
    private String GpsUserPassWord;
    private ArrayList<CarIDsBean> GpsUserSetting;
    private int IsOpen;
    private String IsShowTerminalDis;
    private int PlatformID;
    private String TimeValue;


    public int getCompanyID() {
        return CompanyID;
    }


    public String getCompanyName() {
        return CompanyName;
    }


    public int getGpsUserID() {
        return GpsUserID;
    }

    public String getGpsUserKind() {
        return GpsUserKind;
    }

    public String getGpsUserLimit() {
        return GpsUserLimit;
    }

    public String getGpsUserName() {
        return GpsUserName;
    }


    public String getGpsUserPassWord() {
        return GpsUserPassWord;
    }

    public ArrayList<CarIDsBean> getGpsUserSetting() {
        return GpsUserSetting;
    }

    public int getIsOpen() {
        return IsOpen;
    }

    public String getIsShowTerminalDis() {
        return IsShowTerminalDis;
    }

    public int getPlatformID() {
        return PlatformID;
    }

    public String getTimeValue() {
        return TimeValue;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // The parent's init runs first, so inherited fields are filled from the same object before
        // this class reads its own keys.
        super.init(jsonObject);
        // isNull skips both a missing key and an explicit null, leaving GpsUserKind unchanged in
        // either case.
        if (!jsonObject.isNull(AGENT_KIND_KEY)) {
            GpsUserKind = jsonObject.getString(AGENT_KIND_KEY);
        }
        // has only checks presence, so a present but non-numeric GpsUserID makes getInt throw
        // JSONException, which stops the rest of init.
        if (jsonObject.has(GPS_USER_ID_KEY)) {
            GpsUserID = jsonObject.getInt(GPS_USER_ID_KEY);
        }
        if (jsonObject.has(GPS_USER_NAME_KEY)) {
            GpsUserName = jsonObject.optString(GPS_USER_NAME_KEY);
        }
        if (jsonObject.has(IS_CURRENT_BIND_USER)) {
            // getBoolean accepts a JSON boolean or the strings true and false, ignoring case, and
            // throws JSONException for anything else.
            IsCurrentBindUser = jsonObject.getBoolean(IS_CURRENT_BIND_USER);
        }
        if (jsonObject.has(PLATFORM_ID_KEY)) {
            PlatformID = jsonObject.getInt(PLATFORM_ID_KEY);
        }

        // From here on opt methods read the values, so a malformed CompanyID becomes 0 instead of
        // throwing.
        if (jsonObject.has(COMPANY_ID_KEY)) {
            CompanyID = jsonObject.optInt(COMPANY_ID_KEY);
        }
        if (jsonObject.has(GPS_USER_LIMIT_KEY)) {
            GpsUserLimit = jsonObject.optString(GPS_USER_LIMIT_KEY);
        }
        if (jsonObject.has(IS_SHOW_TERMINAL_DIS_KEY)) {
            IsShowTerminalDis = jsonObject.optString(IS_SHOW_TERMINAL_DIS_KEY);
        }
        if (jsonObject.has(TIME_VALUE_KEY)) {
            TimeValue = jsonObject.optString(TIME_VALUE_KEY);
        }
        if (jsonObject.has(COMPANY_NAME_KEY)) {
            CompanyName = jsonObject.optString(COMPANY_NAME_KEY);
        }
        if (jsonObject.has(GPS_USER_PASSWORD_KEY)) {
            GpsUserPassWord = jsonObject.optString(GPS_USER_PASSWORD_KEY);
        }

        if (!jsonObject.isNull(GPS_USER_SETTING_KEY)) {
            // getJSONObject throws if GpsUserSetting is present but not an object, so this block
            // expects a shape such as {"CarIDs":[...],"IsOpen":1}.
            JSONObject jsonUserSetting = jsonObject.getJSONObject(GPS_USER_SETTING_KEY);
            if (!jsonUserSetting.isNull(ALARM_TYPE_LIST_KEY)) {
                // The CarIDs array text goes to toModelList. When CarIDs is missing or null,
                // GpsUserSetting keeps its previous value, which is null on a new bean.
                GpsUserSetting = (ArrayList<CarIDsBean>) toModelList(jsonUserSetting.optString(ALARM_TYPE_LIST_KEY), CarIDsBean.class);
            }
            if (!jsonUserSetting.isNull(IS_OPEN_KEY)) {
                // IsOpen is set only when it is present in the nested object. With {"IsOpen":1} it
                // becomes 1, and otherwise it keeps its previous value, 0 on a new bean.
                IsOpen = jsonUserSetting.optInt(IS_OPEN_KEY);
            }
        }

    }

    public boolean isCurrentBindUser() {
        return IsCurrentBindUser;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }


    public void setCurrentBindUser(boolean currentBindUser) {
        IsCurrentBindUser = currentBindUser;
    }

    public void setGpsUserID(int gpsUserID) {
        GpsUserID = gpsUserID;
    }

    public void setGpsUserKind(String gpsUserKind) {
        GpsUserKind = gpsUserKind;
    }

    public void setGpsUserLimit(String gpsUserLimit) {
        GpsUserLimit = gpsUserLimit;
    }

    public void setGpsUserName(String gpsUserName) {

        GpsUserName = gpsUserName;
    }


    public void setGpsUserPassWord(String gpsUserPassWord) {
        GpsUserPassWord = gpsUserPassWord;
    }

    public void setGpsUserSetting(ArrayList<CarIDsBean> gpsUserSetting) {
        GpsUserSetting = gpsUserSetting;
    }

    public void setIsOpen(int isOpen) {
        IsOpen = isOpen;
    }

    public void setIsShowTerminalDis(String isShowTerminalDis) {
        IsShowTerminalDis = isShowTerminalDis;
    }

    public void setPlatformID(int platformID) {
        PlatformID = platformID;
    }

    public void setTimeValue(String timeValue) {
        TimeValue = timeValue;
    }

}
