package com.ellaria.android.tools;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Tells an emulator from a device by the build's marks and the emulator's network operator name.
 */
public class AntiEmulator {

    public static boolean check(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk")
                || (tm != null && "Android".equals(tm.getNetworkOperatorName()));
    }
}
