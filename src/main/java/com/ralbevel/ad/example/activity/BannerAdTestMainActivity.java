/*
 * A test screen for a banner ad loader, with buttons that load, show, load-and-show, or
 * close-and-destroy the ad, flip the screen orientation, or show a not-ready toast. initData
 * builds one BannerAdLoader bound to the layout_ad_container view. Its listener logs every
 * callback and also shows a toast for errors, dismissals, clicks and dislike choices. The same
 * loader object serves every button and is released in onDestroy.
 */
package com.ralbevel.ad.example.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ralbevel.ad.example.R;
import com.ralbevel.ad.example.constant.KeyConst;
import com.ralbevel.ad.sdk.core.listener.BannerAdListener;
import com.ralbevel.ad.sdk.core.loader.BannerAdLoader;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.enums.AdSize;
import com.ralbevel.ad.sdk.util.DensityUtils;
import com.ralbevel.ad.sdk.util.Log;

public class BannerAdTestMainActivity extends BaseActivity {
    /**
     * Created in initLoader; every button and onDestroy use it without a null check, so they
     * assume initLoader has already run.
     */
    private BannerAdLoader loader;

    @Override
    public void initView() {
        setTitle("横幅广告测试");
    }

    @Override
    public void initData() {
        initLoader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_ad_test_main);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_0:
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
            // btn_4 and btn_5 run the same close-then-destroy pair.
            case R.id.btn_4:
                //请注意 在activity销毁之前 请确保调用了destroyAd
                //如不需要使用loader对象 可以调用此方法 在页面关闭的时候调用此方法释放资源 提高内存利用率
                loader.closeAd();
                loader.destroyAd();
                break;
            case R.id.btn_5:
                //请注意 在activity销毁之前 请确保调用了destroyAd
                //如不需要使用loader对象 可以调用此方法 在页面关闭的时候调用此方法释放资源 提高内存利用率
                loader.closeAd();
                loader.destroyAd();
                break;
            case R.id.btn_6:
                showToast("正在开发中~");
                break;

        }
    }


    private void initLoader() {
        ViewGroup adContainer = findView(R.id.layout_ad_container);
        // The null check keeps a repeated initData call from building a second loader over the
        // same container.
        if (loader == null) {
            loader = new BannerAdLoader(this,
                    KeyConst.JH_BANNER_POS_ID,
                    adContainer,
                    0,
                    AdSize.SIZE_640_180,
                    new BannerAdListener() {
                        @Override
                        public void onAdShow() {
                            Log.i("onAdShow");
                        }

                        @Override
                        public void onAdShowError(AdError e) {
                            Log.i("onAdShowError");
                            showToast("onAdShowError");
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

                        // Left empty but still required, since the listener interface declares it.
                        @Override
                        public void onDislikeShow() {
                        }

                        @Override
                        public void onDislikeSelected(String reason) {
                            Log.i("onDislikeSelected：" + reason);
                            showToast("onDislikeSelected：" + reason);
                        }

                        @Override
                        public void onDislikeDismiss() {
                            Log.i("onDislikeDismiss");
                        }
                    });
            //设置轮播时间
            loader.setSlideIntervalTime(30000);
            loader.setAllowShowCloseBtn(true); //可自行设置是否允许关闭
        }
    }

    /**
     * 反转屏幕朝向
     */
    private void reverseScreenOrientation() {
        // Reads the requested orientation, so anything other than landscape, unspecified included,
        // counts as portrait. Example: starting unspecified, isLand is false, the container
        // becomes 150dp tall and landscape is requested; the next tap finds landscape, sets 230dp
        // and requests portrait.
        boolean isLand = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        ViewGroup adContainer = findView(R.id.layout_ad_container);
        adContainer.getLayoutParams().height = DensityUtils.dp2px(this, isLand ? 230 : 150);
        setRequestedOrientation(isLand ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity销毁之前 请确保调用了destroyAd
        loader.destroyAd();
    }

}
