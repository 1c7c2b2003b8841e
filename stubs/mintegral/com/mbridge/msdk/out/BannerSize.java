// Stand-in for the Mintegral ad SDK (not served by any registry): banner size request.
package com.mbridge.msdk.out;

public class BannerSize {

    public BannerSize(int sizeType, int width, int height) {
    }
}
