// Stand-in for the Mintegral ad SDK (not served by any registry): splash load callbacks.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {

    void onLoadSuccessed(MBridgeIds ids, int reqType);

    void onLoadFailed(MBridgeIds ids, String errorMsg, int reqType);

    void isSupportZoomOut(MBridgeIds ids, boolean isSupported);
}
