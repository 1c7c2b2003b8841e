/*
 * One shared instance reads and writes strings in the private preferences file shell_prefs,
 * reopened through MyApplication.context on every call, so it works only after the application's
 * onCreate.
 */
package com.ellaria.android.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellaria.android.MyApplication;

/**
 * String values kept in the app's SharedPreferences; a missing key reads as "".
 */
public class SharePrencesUtils {
    private static final SharePrencesUtils INSTANCE = new SharePrencesUtils();

    public static SharePrencesUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MyApplication.context.getSharedPreferences("shell_prefs", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return prefs().getString(key, "");
    }

    public void setValue(String key, String value) {
        // apply writes to disk in the background, but the new value is readable at once.
        prefs().edit().putString(key, value).apply();
    }
}
