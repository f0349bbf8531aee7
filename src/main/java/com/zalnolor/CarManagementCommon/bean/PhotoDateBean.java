/*
 * Parses a JSON object whose "PhotoDateList" groups photos by date. It writes the results into the
 * shared static lists TApplication.DataList and TApplication.ImagList rather than into this bean.
 * Carid and Channel are never set by init.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoDateBean extends BaseBean {
    public static final String DATE_ID_KEY = "PhotoTime";
    public static final String TIME_KEY = "photoDate";
    public static final String CHANNEL_KEY = "Channel";
    public static final String CAR_ID_KEY = "Carid";
    
    private String PhotoPath;
    private String PhotoTime;
    private String Carid;
    private String Channel;
    
    public String getCarid() {
        return Carid;
    }
    
    public String getChannel() {
        return Channel;
    }
    
    public String getPhotoPath() {
        return PhotoPath;
    }
    
    public String getPhotoTime() {
        return PhotoTime;
    }
    
    public void setCarid(String carid) {
        Carid = carid;
    }
    
    public void setChannel(String channel) {
        Channel = channel;
    }
    
    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }
    
    public void setPhotoTime(String photoTime) {
        PhotoTime = photoTime;
    }
    
    // 按日期分组的照片列表，日期和照片时间存入 TApplication
    @Override
    protected void init(JSONObject jObj) throws JSONException {
        JSONArray jsonArray = jObj.getJSONArray("PhotoDateList");
        // Both static lists are replaced on every call, so a second parse drops what the first one
        // stored; any code holding the old list references keeps the stale data.
        TApplication.DataList = new ArrayList<String>();
        TApplication.ImagList = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element must be a JSON object or the cast throws ClassCastException. A group
            // without "PhotoList" makes getJSONArray throw JSONException.
            JSONObject obj = (JSONObject) jsonArray.get(i);
            JSONArray array = obj.getJSONArray("PhotoList");
            // Adds one date entry per group, read from the "photoDate" key.
            TApplication.DataList.add(obj.optString(TIME_KEY));
            for (int x = 0; x < array.length(); x++) {
                JSONObject obj1 = (JSONObject) array.get(x);
                // Photos from all groups are flattened into one list. For example, groups of 2 and
                // 3 photos give DataList 2 entries and ImagList 5 entries, with no link back to
                // their group.
                TApplication.ImagList.add(obj1.optString(DATE_ID_KEY));
                // Overwritten on each photo, so it ends as the last photo's "PhotoTime" value; if
                // every PhotoList is empty it keeps its earlier value.
                PhotoPath = obj1.optString(DATE_ID_KEY);
            }
        }
    }
}
