// Stand-in for the KS ad SDK (not served by any registry): init always succeeds; shared placeholder view.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsAdSDK {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static String appId;

    public static boolean init(Context context, SdkConfig config) {
        appId = config.appId;
        if (config.initCallback != null) {
            config.initCallback.onSuccess();
        }
        return true;
    }

    public static String getAppId() {
        return appId;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void setPersonalRecommend(boolean enable) {
    }

    public static void setProgrammaticRecommend(boolean enable) {
    }

    // One solid shape with the word 广告: reports onShow the first time it is attached, onClick on each click.
    static TextView placeholder(Context context, Runnable onShow, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFE65100);
        view.setMinHeight(240);
        view.setOnClickListener(v -> onClick.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
