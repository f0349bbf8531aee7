/*
 * Checks Android runtime permissions for an Activity and asks the system for any that are not yet
 * granted. checkPermissions passes the requested names through findDeniedPermissions and raises a
 * request only when that list is non-empty. The system later returns the outcome to the Activity
 * under the same request code, and verifyPermissions can test that grant-results array.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * 检测权限
     *
     * @param context     Activity
     * @param requestCode 请求码
     * @param permission  权限
     * @return 是否发起了权限请求
     */
    public static boolean checkPermissions(Activity context, int requestCode, String... permission) {
        List<String> noPermissions = PermissionUtil.findDeniedPermissions(context, permission);

        // findDeniedPermissions never returns null, so only the size matters here. For example,
        // asking for CAMERA and LOCATION with only CAMERA granted requests LOCATION alone and
        // returns true.
        if (null != noPermissions && noPermissions.size() > 0) {
            String[] str = new String[noPermissions.size()];
            ActivityCompat.requestPermissions(context, noPermissions.toArray(str), requestCode);
            return true;
        }
        return false;
    }

    /**
     * 检查被拒绝的权限
     *
     * @param context    Activity
     * @param permission 权限
     * @return 被拒绝的权限
     */
    public static List<String> findDeniedPermissions(Activity context, String[] permission) {
        List<String> denyPermissions = new ArrayList<>();

        for (String value : permission) {
            int result = ContextCompat.checkSelfPermission(context, value);
            if (result != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    /**
     * 验证权限
     *
     * @param grantResults 结果
     * @return 验证结果
     */
    @SuppressWarnings("unused")
    public static boolean verifyPermissions(int[] grantResults) {

        // An empty array yields true, since no entry fails the check.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
