// Stand-in for the Mintegral ad SDK (not served by any registry): a frame of native ads.
package com.mbridge.msdk.out;

public class Frame {
}
