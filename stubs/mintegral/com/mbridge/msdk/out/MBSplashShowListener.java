// Stand-in for the Mintegral ad SDK (not served by any registry): splash show callbacks.
package com.mbridge.msdk.out;

public interface MBSplashShowListener {

    void onShowSuccessed(MBridgeIds ids);

    void onShowFailed(MBridgeIds ids, String errorMsg);

    void onAdTick(MBridgeIds ids, long millisUntilFinished);

    void onZoomOutPlayStart(MBridgeIds ids);

    void onZoomOutPlayFinish(MBridgeIds ids);

    void onAdClicked(MBridgeIds ids);

    void onDismiss(MBridgeIds ids, int type);
}
