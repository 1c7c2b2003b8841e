package com.ralbevel.ad.example.activity;

/**
 * 主页面-L：横屏由清单中的 screenOrientation 决定
 */
public class HomeLActivity extends HomeActivity {
}
