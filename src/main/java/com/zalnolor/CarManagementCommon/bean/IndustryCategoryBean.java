/*
 * Holds one industry category, an int id and a name, read from a JSON object by init. It also
 * keeps a selection flag that only the setter changes.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustryCategoryBean extends BaseBean {
    public static final String INDUSTRY_CATEGORY_ID_KEY = "CategoryID";//行业id
    public static final String INDUSTRY_CATEGORY_NAME_KEY = "CategoryName";//行业名称
    private int IndustryCategoryID;
    private String IndustryCategoryName;
    /**
     * A selection state that init never reads or resets; it stays false until setRbt_isCheck is
     * called.
     */
    private boolean rbt_isCheck;
    
    public int getIndustryCategoryID() {
        return IndustryCategoryID;
    }
    
    public String getIndustryCategoryName() {
        return IndustryCategoryName;
    }
    
    public boolean getRbt_isCheck() {
        return rbt_isCheck;
    }
    
    @Override
    protected void init(JSONObject jObj) throws JSONException {
        // The has() guards mean a missing key leaves the field's earlier value in place. getInt
        // still throws JSONException when the key is present but its value cannot be converted to
        // an int.
        if (jObj.has(INDUSTRY_CATEGORY_ID_KEY)) {
            IndustryCategoryID = jObj.getInt(INDUSTRY_CATEGORY_ID_KEY);
        }
        if (jObj.has(INDUSTRY_CATEGORY_NAME_KEY)) {
            IndustryCategoryName = jObj.getString(INDUSTRY_CATEGORY_NAME_KEY);
        }
    }
    
    public void setIndustryCategoryID(int industryCategoryID) {
        IndustryCategoryID = industryCategoryID;
    }
    
    public void setIndustryCategoryName(String industryCategoryName) {
        IndustryCategoryName = industryCategoryName;
    }
    
    public void setRbt_isCheck(boolean rbt_isCheck) {
        this.rbt_isCheck = rbt_isCheck;
    }
}
