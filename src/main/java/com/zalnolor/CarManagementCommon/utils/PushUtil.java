/*
 * Reads one string from the application's manifest meta-data. It returns null when the context or
 * name is null, when the package cannot be found, or when no meta-data bundle exists.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 推送 相关工具类
 */
public class PushUtil {

    /**
     * 从AndroidManifest.xml中获取meta_data的信息，以String格式返回。
     *
     * @param context  应用的执行环境
     * @param metaName 要查找的meta_data名称
     * @return 指定名称的meta_data的值
     */
    public static String getMetaValue(Context context, String metaName) {
        if (null == context || metaName == null) {
            return null;
        }
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = appInfo != null ? appInfo.metaData : null;
            if (metaData != null) {
                // Bundle.getString gives null when the key is absent or holds a non-String value.
                value = metaData.getString(metaName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            value = null;
        }
        return value;
    }
}
