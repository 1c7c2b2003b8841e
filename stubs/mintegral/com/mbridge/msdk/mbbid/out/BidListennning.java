// Stand-in for the Mintegral ad SDK (not served by any registry): bid result callbacks.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {

    void onFailed(String msg);

    void onSuccessed(BidResponsed bidResponsed);
}
