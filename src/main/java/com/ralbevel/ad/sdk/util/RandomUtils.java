package com.ralbevel.ad.sdk.util;

public class RandomUtils {

    /**
     * 随机生成指定范围内的整数，不包括最大值
     *
     * @param min 所需随机数的最小值 , 包括本身
     * @param max 所需随机数的最大值 , 不包括本身
     * @return 随机数 , 参数非法时返回 -1
     */
    public static int randomNumber(int min, int max) {
        // 在指定的范围之间生成一个伪随机数 , 如 : min = 0 , max = 5 , 那么生成的随机数会在 0 ~ 4 之间
        if (min <= max && min >= 0 && max >= 0) {
            // Both bounds are non-negative, so max - min cannot overflow. With min 3 and max 5 the
            // result is 3 or 4, and min equal to max always gives min.
            return (int) (Math.random() * (max - min)) + min;
        } else {
            return -1;
        }
    }

}
