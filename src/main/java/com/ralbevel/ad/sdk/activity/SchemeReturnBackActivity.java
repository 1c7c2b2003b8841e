/*
 * A pass-through activity. It logs the return from an ad page and finishes in onCreate, so it
 * never shows content of its own.
 */
package com.ralbevel.ad.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ralbevel.ad.sdk.util.Log;

/**
 * 广告页面返回中转Activity
 * 作用：接收广告页面点击返回的事件，通过特定的Scheme跳转返回原Activity
 */
public class SchemeReturnBackActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("从广告页返回");
        // 关闭当前Activity
        finish();
    }
}
