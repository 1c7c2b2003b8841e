// Stand-in for the GDT ad SDK (not served by any registry): a splash shown as a plain placeholder view that closes by itself.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

/**
 * Ignores fetchDelay; fetchAdOnly reports an expiry 30 minutes ahead, and showAd adds a
 * placeholder that is removed after one second, never calling onADTick.
 */
public class SplashAD extends LiteAbstractAD {

    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty position id"));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
        });
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("广告");
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        handler.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onADDismissed();
        }, 1000);
    }
}
