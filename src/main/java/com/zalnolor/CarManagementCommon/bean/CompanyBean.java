/*
 * Represents a company record that can be built from two sources: a database Cursor row through
 * the constructor, or a JSON object through init. The same string constants serve as both column
 * names and JSON keys, so both sources must use identical names. All nine values, including
 * status, are stored as strings. toString prints every field, which makes it usable for logging
 * the whole record.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyBean extends BaseBean {
    /**
     * Each constant names both a Cursor column and a JSON key, so changing one affects both the
     * database read and the JSON parse.
     */
    public static final String strCompanyID = "CompanyID";      // ID
    public static final String strCompanyName = "CompanyName";  // 名称
    public static final String strCompanySName = "CompanySName";// 简称
    public static final String strList = "list";
    public static final String strList2 = "list2";
    public static final String strList3 = "list3";
    public static final String strSurrogate2 = "surrogate2";
    public static final String strStatus = "status";
    public static final String strSurrogate = "surrogate";
    private String CompanyID;
    private String CompanyName;
    private String CompanySName;
    private String list;
    private String list2;
    private String list3;
    private String status;
    private String surrogate;
    private String surrogate2;

    public CompanyBean() {

    }

    /**
     * The cursor must already be positioned on a row and contain all nine columns. The constructor
     * neither moves nor closes it, so the caller keeps ownership of it.
     */
    public CompanyBean(Cursor cursor) {
        // Values are assigned through the setters rather than directly, so any setter logic also
        // applies to rows read from the database.
        setCompanyID(cursor.getString(cursor.getColumnIndex(strCompanyID)));
        setCompanyName((cursor.getString(cursor.getColumnIndex(strCompanyName))));
        setCompanySName((cursor.getString(cursor.getColumnIndex(strCompanySName))));
        setList((cursor.getString(cursor.getColumnIndex(strList))));
        setList2((cursor.getString(cursor.getColumnIndex(strList2))));
        setList3((cursor.getString(cursor.getColumnIndex(strList3))));
        setSurrogate2((cursor.getString(cursor.getColumnIndex(strSurrogate2))));
        setStatus((cursor.getString(cursor.getColumnIndex(strStatus))));
        setSurrogate((cursor.getString(cursor.getColumnIndex(strSurrogate))));
    }

    public String getCompanyID() {
        return CompanyID;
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

    public String getStatus() {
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
        // getString throws JSONException when a key is missing, so init fails unless all nine keys
        // are present, unlike the optString-based beans beside it.
        CompanyID = object.getString(strCompanyID);
        CompanyName = object.getString(strCompanyName);
        CompanySName = object.getString(strCompanySName);
        list = object.getString(strList);
        list2 = object.getString(strList2);
        list3 = object.getString(strList3);
        surrogate2 = object.getString(strSurrogate2);
        surrogate = object.getString(strSurrogate);
        status = object.getString(strStatus);
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurrogate(String surrogate) {
        this.surrogate = surrogate;
    }

    public void setSurrogate2(String surrogate2) {
        this.surrogate2 = surrogate2;
    }

    @Override
    public String toString() {
        // Values are wrapped in single quotes, so a null field prints as 'null' and an empty
        // string prints as ''.
        return "CompanyBean{" +
                "CompanyID='" + CompanyID + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                ", CompanySName='" + CompanySName + '\'' +
                ", list='" + list + '\'' +
                ", list2='" + list2 + '\'' +
                ", list3='" + list3 + '\'' +
                ", surrogate='" + surrogate + '\'' +
                ", surrogate2='" + surrogate2 + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
