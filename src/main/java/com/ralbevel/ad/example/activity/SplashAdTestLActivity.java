/*
 * Landscape twin of the splash page, with the same flow: it loads and shows one splash ad at
 * start, then routes to a home page and finishes. canJump gates that route around the pause and
 * resume cycle. Here the gate is a plain boolean, read and written only from lifecycle methods and
 * from routeToHomeActivity. A missing isLandscape extra means landscape.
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

/**
 * 开屏广告测试页面-L
 */
public class SplashAdTestLActivity extends BaseActivity{

    private SplashAdLoader loader;

    /**
     * False until the first onResume, so routing never starts before the page has been shown.
     */
    private boolean canJump = false;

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
        // Called before arming: the first resume does nothing; a resume after onRestart, or after
        // a callback that came while paused, finds the gate armed and routes home.
        routeToHomeActivity();
        canJump = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the page is paused a dismiss only sets the flag, and the home page starts on the
        // next resume.
        canJump = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back from a stopped state leaves the flag true for the onResume that follows,
        // which then routes.
        canJump = true;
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
                    // Returns here once finish() has run, so an error that comes after routing
                    // does nothing.
                    if(isFinishing()){
                        return;
                    }
                    if(null != adContainer){
                        // After 2000 ms the toast reports a timeout, and routing runs through the
                        // same canJump gate.
                        adContainer.postDelayed(() -> {
                            showTimeoutAndRoute();
                        },2000);
                    } else{
                        // With no container to post on, routing is tried at once.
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
        // Example: a dismiss while resumed sees true, clears it, opens the home page and finishes;
        // the else branch runs only when the page is paused or has not resumed yet.
        if(canJump){
            canJump = false;
            //管理上一页的方向
            boolean isLandscape = getIntent().getBooleanExtra("isLandscape", true);
            // The extra defaults to true here, unlike on the portrait page, so a launch without it
            // routes to HomeLActivity.
            startActivity(isLandscape, isLandscape ? HomeLActivity.class : HomeActivity.class);
            finish();
        } else {
            // A callback while paused arms the gate, so the next resume routes.
            canJump = true;
        }
    }
}
