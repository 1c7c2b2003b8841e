// Stand-in for the Mintegral ad SDK (not served by any registry): native media view, a plain placeholder.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

public class MBMediaView extends TextView {

    public MBMediaView(Context context) {
        super(context);
        setText("广告");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF7B1FA2);
    }

    public void setProgressVisibility(boolean visible) {
    }

    public void setSoundIndicatorVisibility(boolean visible) {
    }

    public void setVideoSoundOnOff(boolean on) {
    }

    public void setFullScreenViewBackgroundColor(int color) {
    }

    public void setFollowActivityOrientation(boolean follow) {
    }

    /**
     * Ignores the campaign, while the SDK's media view renders that campaign's video or image.
     */
    public void setNativeAd(Campaign campaign) {
    }
}
