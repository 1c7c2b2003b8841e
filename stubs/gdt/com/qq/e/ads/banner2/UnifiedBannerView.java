// Stand-in for the GDT ad SDK (not served by any registry): a banner shown as a plain placeholder view.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends TextView implements IBidding {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int winPrice;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setText("广告");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
        setOnClickListener(v -> listener.onADClicked());
    }

    public void setRefresh(int seconds) {
        // The placeholder never changes, so there is nothing to refresh.
    }

    /**
     * Fetches nothing; it fails only on an empty position id and otherwise reports receive and
     * exposure at once, unlike the real SDK, which requests a banner from its servers.
     */
    public void loadAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty position id"));
                return;
            }
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendWinNotification(int price) {
        winPrice = price;
    }
}
