/*
 * Home page of the ad demo. It asks for the needed permissions through PermissionManager, opens
 * one test page per ad type from its buttons, and lets checkboxes turn ad platforms on or off in
 * AdMergeHolder. Checkbox changes go straight into AdMergeHolder through a static call, so the
 * choice is kept in that holder and not in this page. The permission result is only logged, and no
 * branch here depends on it.
 */
package com.ralbevel.ad.example.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ralbevel.ad.example.R;
import com.ralbevel.ad.example.constant.RequestCode;
import com.ralbevel.ad.example.manager.PermissionManager;
import com.ralbevel.ad.sdk.config.AdMergeHolder;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.util.Log;

public class MainActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.app_name));
    }

    @Override
    public void initData() {
        // The request itself is left to PermissionManager with this activity passed in; the result
        // handler below only logs whether every permission was granted.
        checkNeedPermission();
    }

    @Override
    public void initListener() {
        setOnCheckedChangeListener();
    }

    @Override
    public void onClick(View view) {
        // Each button starts one test page through the base class's startActivity(Class); ids not
        // listed do nothing.
        switch (view.getId()){

            case R.id.btn_0:
                //开屏广告
                startActivity(SplashAdTestMainActivity.class);
                break;
            case R.id.btn_1:
                //激励广告
                startActivity(RewardAdTestMainActivity.class);
                break;
            case R.id.btn_2:
                //全屏广告
                startActivity(FullScreenAdTestMainActivity.class);
                break;
            case R.id.btn_3:
                //插屏广告
                startActivity(InterstitialAdTestMainActivity.class);
                break;
            case R.id.btn_4:
                //横幅广告
                startActivity(BannerAdTestMainActivity.class);
                break;
            case R.id.btn_5:
                //信息流广告
                startActivity(FeedAdTestMainActivity.class);
                break;
        }
    }

    /**
     * 设置复选框状态改变监听
     */
    private void setOnCheckedChangeListener(){
        LinearLayout layout_check = findView(R.id.layout_check);
        // Every child of layout_check is cast to CheckBox, so the layout must hold only checkboxes
        // there; any other view type would throw ClassCastException.
        for (int i = 0; i < layout_check.getChildCount(); i++) {
            CheckBox cb = (CheckBox) layout_check.getChildAt(i);
            //点击复选框修改平台是否可用
            cb.setOnCheckedChangeListener((btn, isChecked) ->  {
                // Each checkbox id maps to one AdPlatformEnum constant and passes on its new
                // checked state; a checkbox with any other id changes nothing.
                switch (btn.getId()){
                    //穿山甲
                    case R.id.cb_ad_provider_csj:
                        AdMergeHolder.enablePlatform(AdPlatformEnum.PLATFORM_CSJ, isChecked);
                        break;
                    //快手广告
                    case R.id.cb_ad_provider_ks:
                        AdMergeHolder.enablePlatform(AdPlatformEnum.PLATFORM_KS, isChecked);
                        break;
                    //汇量广告
                    case R.id.cb_ad_provider_mintegral:
                        AdMergeHolder.enablePlatform(AdPlatformEnum.PLATFORM_MINTEGRAL, isChecked);
                        break;
                    //Sigmob广告
                    case R.id.cb_ad_provider_sigmob:
                        AdMergeHolder.enablePlatform(AdPlatformEnum.PLATFORM_SIGMOB, isChecked);
                        break;
                    //优量汇广告
                    case R.id.cb_ad_provider_ylh:
                        AdMergeHolder.enablePlatform(AdPlatformEnum.PLATFORM_YLH, isChecked);
                        break;
                }
            });
        }
    }

    /**
     * 检测权限
     */
    private void checkNeedPermission(){
        PermissionManager.checkNeedPermission(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for REQUEST_CODE_NEED are examined; other codes go to super alone.
        if(requestCode == RequestCode.REQUEST_CODE_NEED){
            // Starts as true, so an empty grantResults array, as Android gives when the request is
            // interrupted, counts as all granted.
            boolean isAgree = true;
            for (int grantResult : grantResults) {
                // Stops at the first denial: for results {GRANTED, DENIED, GRANTED} the loop sets
                // false on the second entry and exits.
                if(grantResult != PackageManager.PERMISSION_GRANTED){
                    isAgree = false;
                    break;
                }
            }

            Log.d(String.format("是否已同意所有权限申请：%s", isAgree));
        }
    }
}
