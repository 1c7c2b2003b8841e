// Stand-in for the GDT ad SDK (not served by any registry): the size asked for an express ad (-2 height is automatic).
package com.qq.e.ads.nativ;

public class ADSize {

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
