// Stand-in for the KS ad SDK (not served by any registry): init result callback.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
