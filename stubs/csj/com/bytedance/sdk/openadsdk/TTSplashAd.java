// Stand-in for the CSJ ad SDK (not served by any registry): splash ad; a placeholder view that ends by itself.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = TTAdNative.placeholder(context);
        view.setOnClickListener(v -> listener.onAdClicked(v, 0));
    }

    // The view is asked for when it is put on screen; the listener is set right after, so the show is posted.
    public View getSplashView() {
        handler.post(() -> {
            listener.onAdShow(view, 0);
            handler.postDelayed(() -> listener.onAdTimeOver(), 1000);
        });
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
