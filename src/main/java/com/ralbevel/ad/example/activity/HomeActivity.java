/*
 * Example home screen: onCreate sets its layout and initView sets the title, while initData and
 * initListener are left empty.
 */
package com.ralbevel.ad.example.activity;

import android.os.Bundle;

import com.ralbevel.ad.example.R;

/**
 * 主页面，开屏广告结束后进入
 */
public class HomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example_home);
    }

    @Override
    public void initView() {
        setTitle("主页");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
