/*
 * Two lookups: the current process name, found by matching this process's pid among the running
 * app processes, and the Android ID read through AdMergeSDKApp's content resolver.
 */
package com.ralbevel.ad.sdk.method;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import com.ralbevel.ad.sdk.application.AdMergeSDKApp;

/**
 * 应用相关方法
 */
public class AppMethod {

    /**
     * 当前进程名，找不到时为null
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            // The pid tells this process apart from the app's other processes, e.g. one named with
            // a ":remote" suffix.
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * 设备唯一标识，取自初始化SDK的应用
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(AdMergeSDKApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
