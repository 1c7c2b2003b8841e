/*
 * Keeps values in the private file ad_merge_sdk: put stores an Integer as an int and anything else
 * as its toString text, and get chooses the read by the default's type.
 */
package com.ralbevel.ad.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，int与String，类型取自默认值或写入的值
 */
public class SPUtils {

    private static final String FILE_NAME = "ad_merge_sdk";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // A Long 7 is stored as the string "7", so it must be read back with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // A default that is neither Integer nor String, such as a Long, throws ClassCastException
        // at this cast.
        return sp.getString(key, (String) defaultValue);
    }
}
