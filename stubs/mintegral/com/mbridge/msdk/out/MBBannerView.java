// Stand-in for the Mintegral ad SDK (not served by any registry): banner view, a plain placeholder that reports load, show and click.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class MBBannerView extends TextView {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids = new MBridgeIds();
    private String unitId;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
        setText("广告");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF7B1FA2);
        setOnClickListener(v -> listener.onClick(ids));
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    /**
     * Ignored, so the banner never refreshes by itself.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches nothing, unlike the SDK: any non-empty unit id reports success and an impression on
     * the next main-loop turn.
     */
    public void load() {
        main.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed(ids, "empty unit id");
                return;
            }
            listener.onLoadSuccessed(ids);
            listener.onLogImpression(ids);
        });
    }

    public void loadFromBid(String token) {
        load();
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
    }
}
