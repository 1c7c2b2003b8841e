/*
 * Checks groups of runtime permissions for an Activity and, when any one is missing, asks the
 * system for the whole group under REQUEST_CODE_NEED. Each check returns true only when everything
 * is already granted or the device runs API 22 or lower, where permissions are granted at install
 * time. A false return means a request has just been started, not that the user refused; the
 * answer reaches the Activity's permission-result callback later. All three checks share one
 * request code, so that callback cannot tell them apart by code alone. Two further helpers report
 * install and write-settings abilities without asking for anything.
 */
package com.ellaria.android.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionManager {

    /**
     * A callback with a single flag saying whether a permission ended up on; the checks below
     * return their result directly and do not use it.
     */
    public interface OnPermissionListennter {
        void onResult(boolean isOpen);
    }

    public static boolean checkNeedPermission(Activity activity) {
        final String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };
        // LOLLIPOP_MR1 is API 22, so this branch runs on API 23 and above, where permissions are
        // granted at run time.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            boolean allGrant = true;
            for (String permission : permissions) {
                // Stops at the first missing permission, but the request below still names all
                // five.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGrant = false;
                    break;
                }
            }
            if (!allGrant) {
                // Asynchronous: the user's choice is delivered later to the Activity with request
                // code 6, not to this method.
                ActivityCompat.requestPermissions(activity, permissions, RequestCode.REQUEST_CODE_NEED);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Same flow as checkNeedPermission, limited to the two storage permissions.
     */
    public static boolean checkPicturePermission(Activity activity) {
        final String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            boolean allGrant = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGrant = false;
                    break;
                }
            }
            if (!allGrant) {
                ActivityCompat.requestPermissions(activity, permissions, RequestCode.REQUEST_CODE_NEED);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * Same flow as checkNeedPermission, limited to fine and coarse location.
     */
    public static boolean checkGPSPermission(Activity activity) {
        final String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            boolean allGrant = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGrant = false;
                    break;
                }
            }
            if (!allGrant) {
                ActivityCompat.requestPermissions(activity, permissions, RequestCode.REQUEST_CODE_NEED);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }



    /**
     * 检查安装应用权限
     */
    public static boolean checkInstallPermission(Context context) {
        // Starts true, so on devices below API 26, which lack canRequestPackageInstalls, the
        // answer is always yes.
        boolean hasInstallRight = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hasInstallRight = context.getPackageManager().canRequestPackageInstalls();
        }
        return hasInstallRight;
    }

    /**
     * 检查写入系统权限
     */
    public static boolean checkWriteSettingPermission(Context context) {
        boolean canWriteSettings = true;
        // canWrite exists from API 23. Below that, it reports true without asking the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canWriteSettings = Settings.System.canWrite(context);
        }
        return canWriteSettings;
    }


}
