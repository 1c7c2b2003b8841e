// Stand-in for the Mintegral ad SDK (not served by any registry): init result callback.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {

    void onInitSuccess();

    void onInitFail(String errorMsg);
}
