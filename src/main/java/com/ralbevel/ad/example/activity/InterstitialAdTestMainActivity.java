/*
 * Test page for interstitial ads. initData builds one loader, and each show button sets whether
 * the ad plays muted before it calls show or loadAndShow. Because the mute flag is set on the
 * loader right before each of those calls, every show path states it explicitly and no earlier
 * choice carries over. Callbacks log each event and toast most of them, and the orientation button
 * flips the screen the same way as on the other test pages.
 */
package com.ralbevel.ad.example.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.ralbevel.ad.example.R;
import com.ralbevel.ad.example.constant.KeyConst;
import com.ralbevel.ad.sdk.core.listener.InterstitialAdListener;
import com.ralbevel.ad.sdk.core.loader.InterstitialAdLoader;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;

/**
 * 插屏广告测试页面
 */
public class InterstitialAdTestMainActivity extends BaseActivity{


    /**
     * Null until initLoader runs from initData; onClick uses it without a check.
     */
    private InterstitialAdLoader loader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad_test_main);
    }

    @Override
    public void initView() {
        setTitle("插屏广告测试");
    }

    @Override
    public void initData() {
        initLoader();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_0:
                //切换横竖屏
                reverseScreenOrientation();
                break;
            case R.id.btn_1:
                // Load alone sets no mute flag; the flag is chosen at show time by the buttons
                // that follow.
                loader.load();
                break;
            case R.id.btn_2:
                loader.setAutoPlayMuted(false);
                loader.show();
                break;
            case R.id.btn_3:
                loader.setAutoPlayMuted(true);
                loader.show();
                break;
            case R.id.btn_4:
                loader.setAutoPlayMuted(false);
                loader.loadAndShow();
                break;
            case R.id.btn_5:
                loader.setAutoPlayMuted(true);
                loader.loadAndShow();
                break;
            case R.id.btn_6:
                showToast("正在开发中~");
                break;
        }
    }

    /**
     * 初始化广告loader
     */
    private void initLoader(){
        if(loader == null){
            // Same position id as the full-screen page, but true for the second flag where that
            // page passes false.
            loader = new InterstitialAdLoader(this, KeyConst.JH_INTERSTITIAL_POS_ID, true, true, new InterstitialAdListener() {
                @Override
                public void onAdShow() {
                    Log.i("onAdShow");
                }

                @Override
                public void onAdShowError(AdError adError) {
                    // The full error object goes to the log as JSON; the toast carries only the
                    // event name.
                    Log.i("onAdShowError："+ GsonUtils.gsonString(adError));
                    showToast("onAdShowError");
                }

                @Override
                public void onAdComplete() {
                    Log.i("onAdComplete");
                    showToast("onAdComplete");
                }

                @Override
                public void onDislikeShow() {

                }

                @Override
                public void onDislikeSelected(String s) {

                }

                @Override
                public void onDislikeDismiss() {

                }

                @Override
                public void onAdDismiss() {
                    Log.i("onAdDismiss");
                    showToast("onAdDismiss");
                }

                @Override
                public void onAdClick() {
                    Log.i("onAdClick");
                    showToast("onAdClick");
                }
            });
        }
    }

    /**
     * 切换横竖屏
     */
    private void reverseScreenOrientation(){
        // Example: a requested LANDSCAPE becomes PORTRAIT, and PORTRAIT or the default unspecified
        // value becomes LANDSCAPE.
        setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
