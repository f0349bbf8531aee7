/*
 * Holds a photo's path, time and car id as strings, filled from JSON by init.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class PhotoCMDBean extends BaseBean {
    public static final String PATH_KEY = "PhotoPath";
    public static final String TIME_KEY = "PhotoTime";
    public static final String CAR_ID_KEY = "Carid";
    private String PhotoPath;
    private String PhotoTime;
    private String Carid;
    
    public String getCarid() {
        return Carid;
    }
    
    public String getPhotoPath() {
        return PhotoPath;
    }
    
    public String getPhotoTime() {
        return PhotoTime;
    }
    
    @Override
    protected void init(JSONObject jObj) {
        // Each optString call gives "" for a missing key, so all three fields are non-null after
        // init; the car id stays a string even when numeric.
        PhotoTime = jObj.optString(TIME_KEY);
        Carid = jObj.optString(CAR_ID_KEY);
        PhotoPath = jObj.optString(PATH_KEY);
    }
    
    public void setCarid(String carid) {
        Carid = carid;
    }
    
    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }
    
    public void setPhotoTime(String photoTime) {
        PhotoTime = photoTime;
    }
    
}
