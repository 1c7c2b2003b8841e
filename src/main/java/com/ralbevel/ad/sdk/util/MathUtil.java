/*
 * Maps cur linearly from [from, to] onto [begin, end]. For example, 5 in 0..10 mapped onto
 * 100..200 gives 150.
 */
package com.ralbevel.ad.sdk.util;

public class MathUtil {
    public static float map(float cur, float from, float to, float begin, float end) {
        float ratio = (cur - from) / (to - from);
        return ratio * (end - begin) + begin;
    }
}
