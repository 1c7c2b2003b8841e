/*
 * Static permission checks for the example app. The three Activity-based methods follow one
 * pattern: on API 23 and above they walk a fixed list, and at the first permission not granted
 * they request the whole list with REQUEST_CODE_NEED and return false. If every permission is
 * granted, or the device is below API 23, they return true. A false result means the user's answer
 * arrives later through the Activity's permission result callback. The two Context-based methods
 * only read the install and write-settings grants and never prompt.
 */
package com.ralbevel.ad.example.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralbevel.ad.example.constant.RequestCode;

public class PermissionManager {

    /**
     * Example: with location granted but storage missing, the loop stops at
     * WRITE_EXTERNAL_STORAGE, requests all five permissions and returns false. Android does not
     * prompt again for the ones already granted.
     */
    public static boolean checkNeedPermission(Activity activity) {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        // Above LOLLIPOP_MR1 means API 23 (6.0) and above, where permissions are granted at runtime.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//6.0才用动态权限
            // Only the first missing permission triggers a request, so the method requests at most
            // once per call.
            for (String p : permissions) {
                //检查权限是否申请
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    // 未授予该权限时请求权限
                    ActivityCompat.requestPermissions(activity, permissions, RequestCode.REQUEST_CODE_NEED);
                    return false;
                }
            }
            return true;
        } else {//6.0以下
            return true;
        }
    }

    /**
     * Uses the same request code as the other checks, so the result handler cannot tell from the
     * code alone which check asked.
     */
    public static boolean checkPicturePermission(Activity activity) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//6.0才用动态权限
            for (String p : permissions) {
                //检查权限是否申请
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    // 未授予该权限时请求权限
                    ActivityCompat.requestPermissions(activity, permissions, RequestCode.REQUEST_CODE_NEED);
                    return false;
                }
            }
            return true;
        } else {//6.0以下
            return true;
        }
    }

    /**
     * Same flow, limited to the fine and coarse location pair.
     */
    public static boolean checkGPSPermission(Activity activity) {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//6.0才用动态权限
            for (String p : permissions) {
                //检查权限是否申请
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    // 未授予该权限时请求权限
                    ActivityCompat.requestPermissions(activity, permissions, RequestCode.REQUEST_CODE_NEED);
                    return false;
                }
            }
            return true;
        } else {//6.0以下
            return true;
        }
    }

    /**
     * On API 26 and above this only reports whether the user allowed this app to install packages.
     * It shows no prompt, and below API 26 it returns true.
     */
    public static boolean checkInstallPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        } else {
            return true;
        }
    }

    public static boolean checkWriteSettingPermission(Context context) {
        // canWrite exists from API 23 (Android M). Below that this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        } else {
            return true;
        }
    }

    /**
     * Callback shape for reporting a permission outcome as a single boolean.
     */
    public interface OnPermissionListennter {
        void onResult(boolean success);
    }

}
