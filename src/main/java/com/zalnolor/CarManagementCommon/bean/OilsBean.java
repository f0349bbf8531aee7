/*
 * Holds four name/value pairs (oilP1..P4 with oilValueP1..P4) plus an address and a date, all as
 * strings. The Cursor constructor reads all ten columns. init reads only the eight pair keys from
 * JSON, so Address and Date there come only from the setters. A JSON-built bean therefore has null
 * Address and Date unless setAddress and setDate are called.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class OilsBean extends BaseBean {
    // 油量名称key值
    public static final String OIL_P1_KEY = "oil1_key";
    public static final String OIL_P2_KEY = "oil2_key";
    public static final String OIL_P3_KEY = "oil3_key";
    public static final String OIL_P4_KEY = "oil4_key";
    public static final String OIL_P1_VALUE_KEY = "oil1_value";
    public static final String OIL_P2_VALUE_KEY = "oil2_value";
    public static final String OIL_P3_VALUE_KEY = "oil3_value";
    public static final String OIL_P4_VALUE_KEY = "oil4_value";
    /**
     * Used only by the Cursor constructor; init never reads these two keys.
     */
    public static final String ADDRESS = "Address";
    public static final String DATE = "Date";
    private String oilP1;
    private String oilP2;
    private String oilP3;
    private String oilP4;
    private String oilValueP1;
    private String oilValueP2;
    private String oilValueP3;
    private String oilValueP4;
    private String Address;
    private String Date;
    
    /**
     * Leaves every field null until init or the setters run.
     */
    public OilsBean() {
    
    }
    
    /**
     * The cursor must already be positioned on a row that has all ten named columns. The explicit
     * super() does the same as the implicit call.
     */
    public OilsBean(Cursor cursor) {
        super();
        oilP1 = cursor.getString(cursor.getColumnIndex(OilsBean.OIL_P1_KEY));
        oilValueP1 = cursor.getString(cursor.getColumnIndex(OilsBean.OIL_P1_VALUE_KEY));
        oilP2 = cursor.getString(cursor.getColumnIndex(OilsBean.OIL_P2_KEY));
        oilValueP2 = cursor.getString(cursor.getColumnIndex(OilsBean.OIL_P2_VALUE_KEY));
        oilP3 = cursor.getString(cursor.getColumnIndex(OilsBean.OIL_P3_KEY));
        oilValueP3 = cursor.getString(cursor.getColumnIndex(OilsBean.OIL_P3_VALUE_KEY));
        oilP4 = cursor.getString(cursor.getColumnIndex(OilsBean.OIL_P4_KEY));
        oilValueP4 = cursor.getString(cursor.getColumnIndex(OilsBean.OIL_P4_VALUE_KEY));
        Address = cursor.getString(cursor.getColumnIndex(OilsBean.ADDRESS));
        Date = cursor.getString(cursor.getColumnIndex(OilsBean.DATE));
    }
    
    public String getAddress() {
        return Address;
    }
    
    public String getDate() {
        return Date;
    }
    
    public String getOilP1() {
        return oilP1;
    }
    
    public String getOilP2() {
        return oilP2;
    }
    
    public String getOilP3() {
        return oilP3;
    }
    
    public String getOilP4() {
        return oilP4;
    }
    
    public String getOilValueP1() {
        return oilValueP1;
    }
    
    public String getOilValueP2() {
        return oilValueP2;
    }
    
    public String getOilValueP3() {
        return oilValueP3;
    }
    
    public String getOilValueP4() {
        return oilValueP4;
    }
    
    @Override
    protected void init(JSONObject jObj) {
        oilP1 = jObj.optString(OIL_P1_KEY);
        oilP2 = jObj.optString(OIL_P2_KEY);
        oilP3 = jObj.optString(OIL_P3_KEY);
        oilP4 = jObj.optString(OIL_P4_KEY);
        
        oilValueP1 = jObj.optString(OIL_P1_VALUE_KEY);
        oilValueP2 = jObj.optString(OIL_P2_VALUE_KEY);
        oilValueP3 = jObj.optString(OIL_P3_VALUE_KEY);
        oilValueP4 = jObj.optString(OIL_P4_VALUE_KEY);
    }
    
    /**
     * The only way to set the address on a bean filled by init, since init does not read it.
     */
    public void setAddress(String address) {
        Address = address;
    }
    
    public void setDate(String date) {
        Date = date;
    }
    
    public void setOilP1(String oilP1) {
        this.oilP1 = oilP1;
    }
    
    public void setOilP2(String oilP2) {
        this.oilP2 = oilP2;
    }
    
    public void setOilP3(String oilP3) {
        this.oilP3 = oilP3;
    }
    
    public void setOilP4(String oilP4) {
        this.oilP4 = oilP4;
    }
    
    public void setOilValueP1(String oilValueP1) {
        this.oilValueP1 = oilValueP1;
    }
    
    public void setOilValueP2(String oilValueP2) {
        this.oilValueP2 = oilValueP2;
    }
    
    public void setOilValueP3(String oilValueP3) {
        this.oilValueP3 = oilValueP3;
    }
    
    public void setOilValueP4(String oilValueP4) {
        this.oilValueP4 = oilValueP4;
    }
}
