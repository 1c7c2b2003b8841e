// Stand-in for the CSJ ad SDK (not served by any registry): express (banner/feed) ad; its view is a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final TextView view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private int slideIntervalTime;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * The view is a fixed text placeholder whose minimum size is the requested dp values times the
     * display density, not a rendered ad creative as in the real SDK.
     */
    TTNativeExpressAd(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        float density = context.getResources().getDisplayMetrics().density;
        view = TTAdNative.placeholder(context);
        view.setMinWidth((int) (width * density));
        view.setMinHeight((int) (height * density));
        view.setOnClickListener(v -> listener.onAdClicked(v, 0));
    }

    public View getExpressAdView() {
        return view;
    }

    public void setSlideIntervalTime(int slideIntervalTime) {
        this.slideIntervalTime = slideIntervalTime;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        listener.onRenderSuccess(view, width, height);
        listener.onAdShow(view, 0);
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
