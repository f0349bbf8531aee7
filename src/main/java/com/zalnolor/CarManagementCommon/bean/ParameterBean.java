/*
 * Holds one device vendor entry: an int id, a name, a service URL string and an encryption flag,
 * all read from JSON by init.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class ParameterBean extends BaseBean {
    
    //设备厂商id
    public static final String ID_KEY = "SpID";
    //设备厂商名称
    public static final String NAME_KEY = "SpName";
    //设置厂商下发地址
    public static final String SERVICE_URL_KEY = "SpNewMobileServiceUrl";
    //密文传输
    public static final String IS_ENCRYPT_KEY = "SpIsEncrypt";
    private int SpID;
    private String SpName;
    private String SpNewMobileServiceUrl;
    private boolean SpIsEncrypt;
    
    public int getSpID() {
        return SpID;
    }
    
    public String getSpName() {
        return SpName;
    }
    
    public String getSpNewMobileServiceUrl() {
        return SpNewMobileServiceUrl;
    }
    
    @Override
    protected void init(JSONObject jObj) {
        // The opt readers never throw for a missing key. A missing SpID gives 0, a missing name or
        // URL gives "", and a missing flag gives false.
        SpID = jObj.optInt(ID_KEY);
        SpName = jObj.optString(NAME_KEY);
        SpNewMobileServiceUrl = jObj.optString(SERVICE_URL_KEY);
        // Only the encryption flag is read as a boolean; a missing or non-boolean value leaves it
        // false.
        SpIsEncrypt = jObj.optBoolean(IS_ENCRYPT_KEY);
    }
    
    public void setSpID(int spID) {
        SpID = spID;
    }
    
    public boolean isSpIsEncrypt() {
        return SpIsEncrypt;
    }
    
    public void setSpIsEncrypt(boolean spIsEncrypt) {
        this.SpIsEncrypt = spIsEncrypt;
    }
    
    public void setSpName(String spName) {
        SpName = spName;
    }
    
    public void setSpNewMobileServiceUrl(String spNewMobileServiceUrl) {
        SpNewMobileServiceUrl = spNewMobileServiceUrl;
    }
}
