// Stand-in for the Mintegral ad SDK (not served by any registry): ids passed along with callbacks.
package com.mbridge.msdk.out;

public class MBridgeIds {
}
