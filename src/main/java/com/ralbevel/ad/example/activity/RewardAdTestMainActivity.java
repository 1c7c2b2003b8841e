/*
 * Test page for reward ads. initData builds one reward loader, and the buttons load it, show it,
 * do both at once, or flip the screen orientation. Its listener adds an onReward callback to the
 * usual show, error, complete, dismiss and click events. Each event is logged, and all except
 * onAdShow also raise a toast.
 */
package com.ralbevel.ad.example.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.ralbevel.ad.example.R;
import com.ralbevel.ad.example.constant.KeyConst;
import com.ralbevel.ad.sdk.core.listener.RewardAdListener;
import com.ralbevel.ad.sdk.core.loader.RewardAdLoader;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;

/**
 * 激励广告测试页面
 */
public class RewardAdTestMainActivity extends BaseActivity {


    /**
     * Created in initLoader from initData; onClick calls it with no null check, so it must exist
     * before any ad button is pressed.
     */
    private RewardAdLoader loader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_ad_test_main);
    }

    @Override
    public void initView() {
        setTitle("激励广告测试");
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
                loader.load();
                break;
            case R.id.btn_2:
                loader.show();
                break;
            case R.id.btn_3:
                loader.loadAndShow();
                break;
            case R.id.btn_4:
                showToast("正在开发中~");
                break;
        }
    }

    /**
     * 初始化广告loader
     */
    private void initLoader(){
        if(loader == null){
            // Unlike the interstitial loader, this constructor takes only the activity, the reward
            // position id and the listener.
            loader = new RewardAdLoader(this, KeyConst.JH_REWARD_POS_ID, new RewardAdListener() {
                @Override
                public void onAdShow() {
                    Log.i("onAdShow");
                }

                @Override
                public void onAdShowError(AdError adError) {
                    // Error details reach only the log, as JSON through GsonUtils; the toast only
                    // names the event.
                    Log.i("onAdShowError："+ GsonUtils.gsonString(adError));
                    showToast("onAdShowError");
                }

                // The reward event is reported apart from onAdComplete, so the page shows whether
                // each of them fired.
                @Override
                public void onReward() {
                    Log.i("onReward");
                    showToast("onReward");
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
     * 切换横竖屏
     */
    private void reverseScreenOrientation(){
        // LANDSCAPE flips to PORTRAIT, and every other requested value flips to LANDSCAPE.
        setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
