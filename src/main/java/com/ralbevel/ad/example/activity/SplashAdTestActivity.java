/*
 * Splash ad page that loads and shows one ad into its own container when initData runs, then
 * starts a home page and finishes itself. The canJump flag, set in onResume and onRestart and
 * cleared in onPause, decides whether routeToHomeActivity may leave now or must wait. A call while
 * the page is paused only sets the flag, and the next onResume does the routing. Show errors wait
 * 2000 ms before routing. The fullScreen extra hides the logo area, and the isLandscape extra
 * picks the home page.
 */
package com.ralbevel.ad.example.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ralbevel.ad.example.R;
import com.ralbevel.ad.example.constant.KeyConst;
import com.ralbevel.ad.sdk.core.listener.SplashAdListener;
import com.ralbevel.ad.sdk.core.loader.SplashAdLoader;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 开屏广告测试页面
 */
public class SplashAdTestActivity extends BaseActivity{


    private SplashAdLoader loader;

    private AtomicBoolean canJump = new AtomicBoolean(false);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        setFullScreen();
        setContentView(R.layout.activity_splash_ad_test);
    }

    @Override
    public void initView() {
        hideTitleBar();
        // When fullScreen is true, layout_logo is hidden; a missing extra counts as false and
        // keeps the logo visible.
        if(getIntent().getBooleanExtra("fullScreen", false)){
            findView(R.id.layout_logo).setVisibility(View.GONE);
        }else {
            findView(R.id.layout_logo).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        //初始化开屏广告
        initLoader();
        //拉取并展示开屏广告
        loader.loadAndShow();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called before the gate is armed: on the first resume canJump is false and nothing
        // happens; after onRestart, or after a callback that came while paused, it is already
        // true, so coming back to this page routes home.
        routeToHomeActivity();
        canJump.set(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared while paused, so a dismiss that arrives now only sets the gate instead of
        // starting the home page in the background.
        canJump.set(false);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Set on return from a stopped state, so the onResume that follows routes home at once.
        canJump.set(true);
    }

    /**
     * 初始化广告loader
     */
    private void initLoader(){
        if(loader == null){
            ViewGroup adContainer = findView(R.id.layout_ad_container);
            loader = new SplashAdLoader(this, KeyConst.JH_SPLASH_POS_ID, adContainer,5000, new SplashAdListener(){
                @Override
                public void onAdShow() {
                    Log.i("onAdShow");
                }

                @Override
                public void onAdShowError(AdError adError) {
                    //显示错误
                    doShowError();
                }


                private void doShowError(){
                    Log.i("onAdShowError");
                    // Skips routing if the page is already closing, for example after a dismiss
                    // has already finished it.
                    if(isFinishing()){
                        return;
                    }
                    if(null != adContainer){
                        // The 2000 ms delay comes before the timeout toast and the routing; when
                        // it fires, routeToHomeActivity still checks isFinishing and the gate.
                        adContainer.postDelayed(() -> {
                            showTimeoutAndRoute();
                        },2000);
                    } else{
                        routeToHomeActivity();
                    }
                }

                /**
                 * 展示超时并路由跳转
                 */
                private void showTimeoutAndRoute(){
                    showToast("广告加载超时，自动跳转主页~");
                    routeToHomeActivity();
                }

                @Override
                public void onAdDismiss() {
                    Log.i("onAdDismiss");
                    //关闭时跳转主页，关闭开屏广告
                    routeToHomeActivity();
                }

                @Override
                public void onAdClick() {
                    Log.i("onAdClick");
                    showToast("点击了广告~");
                }
            });
        }
    }


    /**
     * 路由跳转到主页面，关闭开屏广告页面
     */
    private void routeToHomeActivity(){
        if (isFinishing()) {
            return;
        }
        // Trace: a dismiss while resumed finds true, clears it, starts the home page and finishes;
        // a dismiss while paused finds false and falls through to the else branch.
        if(canJump.get()){
            canJump.set(false);
            //管理上一页的方向
            boolean isLandscape = getIntent().getBooleanExtra("isLandscape", false);
            // The isLandscape extra defaults to false here, so this page routes to HomeActivity
            // unless the extra says otherwise.
            startActivity(isLandscape, isLandscape ? HomeLActivity.class : HomeActivity.class);
            finish();
        } else {
            // A callback while paused arms the gate, so the next resume routes.
            canJump.set(true);
        }
    }
}
