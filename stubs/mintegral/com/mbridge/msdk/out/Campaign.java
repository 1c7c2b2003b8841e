// Stand-in for the Mintegral ad SDK (not served by any registry): one loaded native ad.
package com.mbridge.msdk.out;

public class Campaign {
}
