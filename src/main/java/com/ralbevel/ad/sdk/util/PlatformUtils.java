/*
 * Holds a static, settable class-name string, with the default "d", and returns it through a
 * static getter.
 */
package com.ralbevel.ad.sdk.util;

public class PlatformUtils {
    private static String KS_DIALOG_CLASS_NAME = "d";

    public static void setKsDialogClassName(String ksDialogClassName) {
        KS_DIALOG_CLASS_NAME = ksDialogClassName;
    }

    public static String getKsDialogClassName() {
        return KS_DIALOG_CLASS_NAME;
    }
}
