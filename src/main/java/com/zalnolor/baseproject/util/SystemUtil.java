package com.zalnolor.baseproject.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the running app.
 */
public class SystemUtil {

    /** The app's package name. */
    public static String getPackName(Context context) {
        return context.getPackageName();
    }

    /** The installed version code, or 0 if unknown. */
    public static int getCurrentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
