// Stand-in for the Mintegral ad SDK (not served by any registry): banner callbacks.
package com.mbridge.msdk.out;

public interface BannerAdListener {

    void onLoadSuccessed(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String msg);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void onCloseBanner(MBridgeIds ids);
}
