package com.zalnolor.baseproject.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Resource lookups.
 */
public class ResourceUtil {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
