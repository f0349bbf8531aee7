/*
 * Abstract base for serializable beans filled from JSON: each subclass implements
 * init(JSONObject), and static helpers create instances reflectively through the no-argument
 * constructor and then fill them. The setResponse helpers replace the raw JSON string that a
 * ResponseBean carries in data with a bean, a ListBean or an ArrayList of beans. On a
 * JSONException they rewrite code and message to local resource strings instead of throwing.
 */
package com.zalnolor.baseproject.bean;

import android.content.Context;
import android.text.TextUtils;

import com.zalnolor.baseproject.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBean implements Serializable {
    private static final long serialVersionUID = 3611224074993323709L;

    public BaseBean() {
    }

    public BaseBean(String jsonString) {
        init(jsonString);
    }

    /**
     * A null string gives null; malformed text throws JSONException from the JSONObject
     * constructor.
     */
    public static BaseBean newInstance(Class<? extends BaseBean> clasz, String jsonStr) throws JSONException {
        if (jsonStr == null) {
            return null;
        }
        return newInstance(clasz, new JSONObject(jsonStr));
    }

    /**
     * The class needs an accessible no-argument constructor; if reflection fails the stack trace
     * is printed and null is returned without calling init.
     */
    public static BaseBean newInstance(Class<? extends BaseBean> clasz, JSONObject json) throws JSONException {
        BaseBean rbb = null;
        try {
            rbb = clasz.newInstance();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        }

        if (rbb != null) {
            rbb.init(json);
        }
        return rbb;
    }


    /**
     * Runs only when isSuccess is true, and data must then be a String. On a parse error data
     * keeps the original string while code and message are replaced, so a caller checking
     * isSuccess sees the local error code.
     */
    public static void setResponseObject(Context context, ResponseBean responseBean, Class<? extends BaseBean> clasz) {
        if (responseBean.isSuccess()) {
            try {
                responseBean.setData(newInstance(clasz, (String) responseBean.getData()));
            } catch (JSONException e) {
                responseBean.setCode(context.getString(R.string.exception_local_json_code));
                responseBean.setMessage(context.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike setResponseObject, this runs whatever the response code is, and it hands the raw data
     * string and class to ListBean.
     */
    public static void setResponseObjectList(Context context, ResponseBean responseBean, Class<? extends BaseBean> clasz) {
        try {
            if (false) {
                throw (JSONException) null;
            }
            String data = (String) responseBean.getData();
            responseBean.setData(new ListBean(data, clasz));
            return;
        } catch (JSONException e) {
            responseBean.setCode(context.getString(R.string.exception_local_json_code));
            responseBean.setMessage(context.getString(R.string.exception_local_json_message));
            e.printStackTrace();
        }
    }

    /**
     * With arrName set, the array is taken from that member of the data object, for example "list"
     * in {"list":[...]}; a missing member throws and is reported as the local JSON error.
     */
    public static void setResponseObjectList(Context context, ResponseBean responseBean, Class<? extends BaseBean> clasz, String arrName) {
        try {
            String arrJsonStr = (String) responseBean.getData();
            if (arrName != null) {
                arrJsonStr = new JSONObject(arrJsonStr).getString(arrName);
            }
            responseBean.setData(toModelList(arrJsonStr, clasz));
        } catch (JSONException e1) {
            responseBean.setCode(context.getString(R.string.exception_local_json_code));
            responseBean.setMessage(context.getString(R.string.exception_local_json_message));
            e1.printStackTrace();
        }
    }

    /**
     * A null or empty string, or a null class, gives an empty list. Otherwise every array element
     * must be an object, and an element is null where instantiation failed.
     */
    public static ArrayList<? extends BaseBean> toModelList(String jsonStr, Class<? extends BaseBean> clasz) throws JSONException {
        ArrayList mlist = new ArrayList();

        if (!TextUtils.isEmpty(jsonStr)) {
            if (clasz == null) {
                return mlist;
            }
            JSONArray arrays = new JSONArray(jsonStr);
            for (int i = 0; i < arrays.length(); i++) {
                mlist.add(newInstance(clasz, arrays.getJSONObject(i)));
            }
        }

        return mlist;
    }

    protected abstract void init(JSONObject json) throws JSONException;

    /**
     * Null and empty strings are ignored, and parse errors only print a stack trace, so the bean
     * keeps whatever state it had.
     */
    public void init(String jsonString) {
        if (jsonString == null) {
            return;
        }
        if (jsonString.equals("")) {
            return;
        }
        try {
            init(new JSONObject(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
