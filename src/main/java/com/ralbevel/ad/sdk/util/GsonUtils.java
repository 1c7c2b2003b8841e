/*
 * One Gson instance with default settings, made once, does every conversion to and from JSON for
 * its callers.
 */
package com.ralbevel.ad.sdk.util;

import com.google.gson.Gson;

/**
 * JSON转换
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String gsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
