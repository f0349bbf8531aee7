/*
 * Holds one province's fuel prices and a time stamp, all as strings. It can be built from a
 * database Cursor row, from a JSON object through the constructor, or filled later through init.
 * The Cursor path uses the capitalised key constants as column names. Both JSON paths use fixed
 * lowercase keys (p0, p90, p93, p97, prov, ct) that differ from those constants.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OilBean extends BaseBean {
    public static final String PROVINCE_KEY = "Province";//省份名称
    public static final String DATE_TIME_KEY = "DateTime";//时间
    /**
     * These constants are read only by the Cursor constructor; the JSON paths do not use them.
     */
    public static final String P0_KEY = "P0";//0号油的价格
    public static final String P90_KEY = "P90";//90号油的价格
    public static final String P93_KEY = "P93";//93号油的价格
    public static final String P97_KEY = "P97";//97号油的价格
    private String P0;
    private String P90;
    private String P93;
    private String P97;
    private String DateTime;
    private String Province;
    
    /**
     * The cursor must already be positioned on a row that has all six named columns.
     */
    public OilBean(Cursor cursor) {
        P0 = cursor.getString(cursor.getColumnIndex(P0_KEY));
        P90 = cursor.getString(cursor.getColumnIndex(P90_KEY));
        P93 = cursor.getString(cursor.getColumnIndex(P93_KEY));
        P97 = cursor.getString(cursor.getColumnIndex(P97_KEY));
        DateTime = cursor.getString(cursor.getColumnIndex(DATE_TIME_KEY));
        Province = cursor.getString(cursor.getColumnIndex(PROVINCE_KEY));
    }
    
    /**
     * getString throws JSONException if any of the six keys is missing, so a partial object builds
     * no bean at all.
     */
    public OilBean(JSONObject jObj) throws JSONException {
        P0 = jObj.getString("p0");
        P90 = jObj.getString("p90");
        P93 = jObj.getString("p93");
        P97 = jObj.getString("p97");
        Province = jObj.getString("prov");
        DateTime = jObj.getString("ct");
    }
    
    public String getDateTime() {
        return DateTime;
    }
    
    public String getP0() {
        return P0;
    }
    
    public String getP90() {
        return P90;
    }
    
    public String getP93() {
        return P93;
    }
    
    public String getP97() {
        return P97;
    }
    
    public String getProvince() {
        return Province;
    }
    
    @Override
    protected void init(JSONObject jObj) throws JSONException {
        P0 = jObj.getString("p0");
        P90 = jObj.getString("p90");
        P93 = jObj.getString("p93");
        P97 = jObj.getString("p97");
        Province = jObj.getString("prov");
        DateTime = jObj.getString("ct");
    }
    
    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }
    
    public void setP0(String p0) {
        P0 = p0;
    }
    
    public void setP90(String p90) {
        P90 = p90;
    }
    
    public void setP93(String p93) {
        P93 = p93;
    }
    
    public void setP97(String p97) {
        P97 = p97;
    }
    
    public void setProvince(String province) {
        Province = province;
    }
    
}
