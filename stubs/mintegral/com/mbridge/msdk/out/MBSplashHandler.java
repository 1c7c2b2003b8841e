// Stand-in for the Mintegral ad SDK (not served by any registry): splash handler; shows a plain placeholder that ends by itself.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class MBSplashHandler {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids = new MBridgeIds();
    private final String unitId;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;
    private String token;

    public MBSplashHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
    }

    /**
     * Ignored, so no load timeout applies.
     */
    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        main.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                loadListener.onLoadFailed(ids, "empty unit id", 1);
                return;
            }
            ready = true;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public void preLoadByToken(String token) {
        this.token = token;
        preLoad();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReady(String token) {
        return ready && TextUtils.equals(token, this.token);
    }

    /**
     * Unlike the SDK, no countdown ticks are reported; the placeholder is removed and dismissal
     * reported 1000 ms after showing.
     */
    public void show(ViewGroup container) {
        ready = false;
        TextView view = new TextView(container.getContext());
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF7B1FA2);
        view.setOnClickListener(v -> showListener.onAdClicked(ids));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showListener.onShowSuccessed(ids);
        main.postDelayed(() -> {
            container.removeView(view);
            showListener.onDismiss(ids, 0);
        }, 1000);
    }

    /**
     * The token is ignored here.
     */
    public void show(ViewGroup container, String token) {
        show(container);
    }
}
