/*
 * Holds the code, message and data of one server response. init copies the three top-level fields
 * with optString, so missing keys become empty strings, and BaseBean helpers later swap data for a
 * parsed bean or list. JsonData is a separate slot that only setJsonData fills.
 */
package com.zalnolor.baseproject.bean;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class ResponseBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    public static String RESPONSE_CODE_KEY = "code";
    public static String RESPONSE_MESSAGE_KEY = "message";
    public static String RESPONSE_DATA_KEY = "data";

    private String code;
    private String message;
    private Object data;
    private Object JsonData;

    public ResponseBean() {
    }

    public ResponseBean(String code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }


    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public Object getJsonData() {
        return JsonData;
    }

    public String getMessage() {
        return message;
    }

    @Override
    protected void init(JSONObject json) {
        this.code = json.optString("code");
        this.message = json.optString("message");
        // data is kept as a string even when it holds a nested object or array, because optString
        // returns its JSON text; setResponseObject parses it later.
        this.data = json.optString("data");
    }

    /**
     * True only when the code string is exactly "100"; a null code or the local JSON error code
     * gives false.
     */
    public boolean isSuccess() {
        return "100".equals(getCode());
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setJsonData(Object data) {
        JsonData = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
