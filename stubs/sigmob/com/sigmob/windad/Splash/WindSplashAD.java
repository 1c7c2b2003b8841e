// Stand-in for the Sigmob ad SDK (not served by any registry): a splash ad shown as a plain placeholder view.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {

    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /**
     * Fetches nothing, unlike the SDK: any non-empty placement id succeeds on the next main-loop
     * turn.
     */
    public void loadAdOnly() {
        handler.post(() -> {
            if (TextUtils.isEmpty(request.placementId)) {
                listener.onSplashAdFailToLoad(new WindAdError(1, "empty placement id"), request.placementId);
                return;
            }
            ready = true;
            listener.onSplashAdSuccessLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("广告");
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF00897B);
        view.setOnClickListener(v -> listener.onSplashAdClicked());
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onSplashAdSuccessPresent();
        // Closes itself after 1000 ms rather than on the ad's own countdown.
        handler.postDelayed(() -> {
            if (!request.disableAutoHideAd) {
                container.removeView(view);
            }
            listener.onSplashClosed();
        }, 1000);
    }
}
