/*
 * Test page for full-screen ads that drives an interstitial loader from buttons. initData builds
 * the loader once, and onClick either sends load, show or loadAndShow to it or flips the requested
 * screen orientation. Each listener callback writes a log line, and most also show a toast, so
 * each ad event can be seen on the device. A second loader field, typed as the full-screen loader,
 * has its own lazy builder with the same logging pattern. Clicks on the ad buttons need initData
 * to have run first, because they call the loader without a null check.
 */
package com.ralbevel.ad.example.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.ralbevel.ad.example.R;
import com.ralbevel.ad.example.constant.KeyConst;
import com.ralbevel.ad.sdk.core.listener.FullScreenAdListener;
import com.ralbevel.ad.sdk.core.listener.InterstitialAdListener;
import com.ralbevel.ad.sdk.core.loader.FullScreenAdLoader;
import com.ralbevel.ad.sdk.core.loader.InterstitialAdLoader;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;

/**
 * 全屏广告测试页面
 */
public class FullScreenAdTestMainActivity extends BaseActivity{


    /**
     * Set only by initLoaderOld, which builds a FullScreenAdLoader for the full-screen position
     * id; the buttons in onClick act on loader, not on this field.
     */
    private FullScreenAdLoader loaderOld;
    /**
     * Created once in initLoader and shared by the three ad buttons, so load and show act on the
     * same instance.
     */
    private InterstitialAdLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad_test_main);
    }

    @Override
    public void initView() {
        setTitle("全屏广告测试");
    }

    @Override
    public void initData() {
      //初始化测试源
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
                //加载全屏视频
                loader.load();
                break;
            case R.id.btn_2:
                //展示全屏视频
                loader.show();
                break;
            case R.id.btn_3:
                //加载+展示全屏视频
                loader.loadAndShow();
                break;
            case R.id.btn_4:
                showToast("正在开发中~");
                break;
        }
    }


    /**
     * 初始化广告loaderOld
     */
    private void initLoaderOld(){
        // The null check keeps repeat calls from replacing the loader and its listener.
        if(loaderOld == null){
            loaderOld = new FullScreenAdLoader(this, KeyConst.JH_FULL_SCREEN_POS_ID, new FullScreenAdListener() {
                @Override
                public void onAdShow() {
                    Log.i("onAdShow");
                }

                @Override
                public void onAdShowError(AdError adError) {
                    Log.i("onAdShowError");
                    showToast("onAdShowError");
                }

                @Override
                public void onAdComplete() {
                    Log.i("onAdComplete");
                    showToast("onAdComplete");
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
     * 初始化广告loader
     */
    private void initLoader(){
        if(loader == null){
            // Passes true and false for the two flags, where the interstitial page passes true and
            // true with the same position id.
            loader = new InterstitialAdLoader(this, KeyConst.JH_INTERSTITIAL_POS_ID, true, false, new InterstitialAdListener() {
                @Override
                public void onAdShow() {
                    Log.i("onAdShow");
                }

                @Override
                public void onAdShowError(AdError adError) {
                    // The error is serialized to JSON with GsonUtils so the whole object appears
                    // in the log, while the toast shows only the event name.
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
        // Only an exact LANDSCAPE request turns into PORTRAIT; any other value, including the
        // default unspecified one, turns into LANDSCAPE, so the first tap on a fresh page goes
        // landscape.
        setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
