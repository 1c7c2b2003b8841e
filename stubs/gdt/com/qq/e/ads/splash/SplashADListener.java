// Stand-in for the GDT ad SDK (not served by any registry): splash callbacks.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADExposure();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onADClicked();

    void onNoAD(AdError adError);
}
