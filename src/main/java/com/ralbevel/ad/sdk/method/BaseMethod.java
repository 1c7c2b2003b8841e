/*
 * Formats the current local time, building a new SimpleDateFormat on each call so no formatter is
 * shared between threads.
 */
package com.ralbevel.ad.sdk.method;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 基础方法
 */
public class BaseMethod {

    /**
     * 当前时间，格式yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
