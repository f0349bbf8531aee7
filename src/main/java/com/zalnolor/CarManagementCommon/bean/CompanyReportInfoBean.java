/*
 * Holds a company's summary report: identity and contact details, plus counts of cars, users,
 * drivers, subordinate companies, failed cars, and today's break and alert events. Some JSON keys
 * are mapped into differently named Java fields, for example ArttficalPerson into ContactPerson
 * and remain_moneynd into ServicePrice. Text values default to an empty string and counts to 0
 * when their key is missing, so no single absent key stops the parse.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class CompanyReportInfoBean extends BaseBean {
    /**
     * The keys are instance fields rather than static constants, so each bean carries its own copy
     * and init reads them through this instance.
     */
    public String COMPANY_NAME_KEY = "CompanyName";
    public String COMPANY_SNAME_KEY = "CompanySName";
    public String REGISTE_DATE_KEY = "RegisteDate";
    /**
     * Key names and field names differ from here down. This key fills ContactPerson,
     * SURROGATE_Name fills Level, TodayAlertCount is read through TODAY_ALTER_COUNT_KEY, and
     * remain_moneynd fills ServicePrice.
     */
    public String CONTACT_PERSON_KEY = "ArttficalPerson";
    public String TEL_PHONE_KEY = "TelPhone";
    public String CAR_COUNT_KEY = "CarCount";
    public String USER_COUNT_KEY = "UserCount";
    public String DRIVER_COUNT_KEY = "DriverCount";
    public String UNDERLING_COMPANY_COUNT_KEY = "Underling_CompanyCount";
    public String LEVEL_KEY = "SURROGATE_Name";
    public String FAILE_CAR_COUNT_KEY = "FaileCarCount";
    public String TODAY_BREAK_COUNT_KEY = "TodayBreakCount";
    public String TODAY_ALTER_COUNT_KEY = "TodayAlertCount";
    public String SERVICE_PRICE_KEY = "remain_moneynd";


    /**
     * The count fields are ints read by optInt. A value sent as the string "12" is coerced to 12,
     * while an unparseable one becomes 0.
     */
    private int CarCount;

    // 公司名称
    private String CompanyName;

    private String CompanySName;

    private String ContactPerson;
    private int DriverCount;
    private int FaileCarCount;

    private String Level;
    private String RegisteDate;

    /**
     * ServicePrice stays a string, so any arithmetic on the amount needs an explicit parse by the
     * caller.
     */
    private String ServicePrice;

    private String TelPhone;
    private int TodayAlertCount;

    private int TodayBreakCount;
    private int Underling_CompanyCount;
    private int UserCount;

    public int getCarCount() {
        return CarCount;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanySName() {
        return CompanySName;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public int getDriverCount() {
        return DriverCount;
    }

    public int getFaileCarCount() {
        return FaileCarCount;
    }

    public String getLevel() {
        return Level;
    }

    public String getRegisteDate() {
        return RegisteDate;
    }

    public String getServicePrice() {
        return ServicePrice;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public int getTodayAlertCount() {
        return TodayAlertCount;
    }

    public int getTodayBreakCount() {
        return TodayBreakCount;
    }

    public int getUnderling_CompanyCount() {
        return Underling_CompanyCount;
    }

    public int getUserCount() {
        return UserCount;
    }

    @Override
    protected void init(JSONObject object) {
        CompanyName = object.optString(COMPANY_NAME_KEY);
        CompanySName = object.optString(COMPANY_SNAME_KEY);
        RegisteDate = object.optString(REGISTE_DATE_KEY);
        ContactPerson = object.optString(CONTACT_PERSON_KEY);
        TelPhone = object.optString(TEL_PHONE_KEY);
        // A count of 0 may mean a real zero or a missing key, since optInt returns 0 in both
        // cases.
        CarCount = object.optInt(CAR_COUNT_KEY);
        UserCount = object.optInt(USER_COUNT_KEY);
        DriverCount = object.optInt(DRIVER_COUNT_KEY);
        Underling_CompanyCount = object.optInt(UNDERLING_COMPANY_COUNT_KEY);
        // Level is taken from the SURROGATE_Name key as plain text, and an absent key leaves it as
        // an empty string.
        Level = object.optString(LEVEL_KEY);
        FaileCarCount = object.optInt(FAILE_CAR_COUNT_KEY);
        TodayBreakCount = object.optInt(TODAY_BREAK_COUNT_KEY);
        TodayAlertCount = object.optInt(TODAY_ALTER_COUNT_KEY);
        ServicePrice = object.optString(SERVICE_PRICE_KEY);
    }

    public void setCarCount(int carCount) {
        CarCount = carCount;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setCompanySName(String companySName) {
        CompanySName = companySName;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public void setDriverCount(int driverCount) {
        DriverCount = driverCount;
    }

    public void setFaileCarCount(int faileCarCount) {
        FaileCarCount = faileCarCount;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public void setRegisteDate(String registeDate) {
        RegisteDate = registeDate;
    }

    public void setServicePrice(String servicePrice) {
        ServicePrice = servicePrice;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public void setTodayAlertCount(int todayAlertCount) {
        TodayAlertCount = todayAlertCount;
    }

    public void setTodayBreakCount(int todayBreakCount) {
        TodayBreakCount = todayBreakCount;
    }

    public void setUnderling_CompanyCount(int underling_CompanyCount) {
        Underling_CompanyCount = underling_CompanyCount;
    }

    public void setUserCount(int userCount) {
        UserCount = userCount;
    }
}
