package com.zalnolor.baseproject.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, read and written by key.
 */
public class SpUtil {

    private final SharedPreferences sp;

    private SpUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SpUtil getSpUtil(Context context, String name, int mode) {
        return new SpUtil(context.getSharedPreferences(name, mode));
    }

    public String getSPValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getSPValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putSPValue(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void putSPValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    /** Removes every key of the file. */
    public void clear() {
        sp.edit().clear().commit();
    }
}
