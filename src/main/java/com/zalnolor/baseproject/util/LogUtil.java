package com.zalnolor.baseproject.util;

import android.util.Log;

/**
 * Log output of the app.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void writeOut(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void writeError(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
