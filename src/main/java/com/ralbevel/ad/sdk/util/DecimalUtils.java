/*
 * Parses a decimal long, dropping one trailing "L" first, so "42L" gives 42. A null, empty or
 * non-numeric input prints the stack trace and returns 0.
 */
package com.ralbevel.ad.sdk.util;

public class DecimalUtils {
    public static long parseLongSafe(String text) {
        long value = 0l;

        try {
            if(text.endsWith("L")){
                text = text.substring(0, text.length() - 1);
            }

            value = Long.parseLong(text);
        }catch (Exception e){
            e.printStackTrace();
        }

        return value;
    }
}
