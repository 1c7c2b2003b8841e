package com.ralbevel.ad.sdk.util;

public class DecimalUtils {
    /**
     * A trailing "L" is dropped, so "1500L" gives 1500. Null or unparsable input gives 0.
     */
    public static long parseLongSafe(String t) {
        long eCPM = 0l;

        try {
            if(t.endsWith("L")){
                t = t.substring(0, t.length() - 1);
            }

            eCPM = Long.parseLong(t);
        }catch (Exception e){
            e.printStackTrace();
        }

        return eCPM;
    }
}
