/*
 * Launcher page for splash tests. Its buttons flip the orientation, preload a splash ad sized to
 * the screen, or open the portrait or landscape splash page with extras. The requested orientation
 * at click time decides which splash page opens and is passed along as isLandscape, which the
 * splash page later uses to choose its home page. The fullScreen extra tells the splash page
 * whether to hide its logo area.
 */
package com.ralbevel.ad.example.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.ralbevel.ad.example.R;
import com.ralbevel.ad.example.constant.KeyConst;
import com.ralbevel.ad.sdk.core.listener.SplashAdListener;
import com.ralbevel.ad.sdk.core.loader.SplashAdLoader;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.util.DeviceUtil;
import com.ralbevel.ad.sdk.util.Log;

/**
 * 开屏广告测试页面
 */
public class SplashAdTestMainActivity extends BaseActivity{


    private SplashAdLoader loader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad_test_main);
    }

    @Override
    public void initView() {
        setTitle("开屏广告测试");
    }

    @Override
    public void initData() {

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
                initLoaderAndLoad();
                break;
            case R.id.btn_2:
                //普通开屏
                routeToSplashAdTestActivity(false);
                break;
            case R.id.btn_3:
                //全屏开屏
                routeToSplashAdTestActivity(true);
                break;
            case R.id.btn_4:
                //普通开屏
                routeToSplashAdTestActivity(false);
                break;
            case R.id.btn_5:
                //全屏开屏
                routeToSplashAdTestActivity(true);
                break;
            case R.id.btn_6:
                showToast("正在开发中~");
                break;
        }
    }

    /**
     * 初始化loader并预加载广告
     */
    private void initLoaderAndLoad(){
        // Built once, using the screen width and height read at that moment; a later orientation
        // flip does not resize it because the loader is not rebuilt.
        if(loader == null){
            Log.d(String.format("预加载开屏广告物料的尺寸为：width = %s，height = %s", DeviceUtil.getScreenWidth(this), DeviceUtil.getScreenHeight(this)));
            // The listener methods are empty, so this preload reports nothing on the page; only
            // the size log above shows that it ran.
            loader = new SplashAdLoader(this, KeyConst.JH_SPLASH_POS_ID, DeviceUtil.getScreenWidth(this), DeviceUtil.getScreenHeight(this), 5000, new SplashAdListener(){
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdShowError(AdError adError) {

                }

                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onAdClick() {

                }
            });
        }
        // Runs on every tap, the first one included, so each press asks the same loader to load
        // again.
        loader.load();
    }

    /**
     * 路由跳转到开屏广告测试页面
     * @param isFullScreenSplash 是否全屏开屏
     */
    private void routeToSplashAdTestActivity(boolean isFullScreenSplash){
        // Example: after one tap of btn_0 from the default orientation the request is LANDSCAPE,
        // so isLandscape is true and SplashAdTestLActivity opens; with any other value the
        // portrait page opens.
        boolean isLandscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Intent intent = new Intent(this, isLandscape ? SplashAdTestLActivity.class : SplashAdTestActivity.class);
        intent.putExtra("fullScreen", isFullScreenSplash);
        intent.putExtra("isLandscape", isLandscape);
        startActivity(intent);
    }

    /**
     * 切换横竖屏
     */
    private void reverseScreenOrientation(){
        // Same flip as on the other test pages: only LANDSCAPE becomes PORTRAIT.
        setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
