package com.ellaria.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ellaria.android.view.TipPermissionsDialog;

/**
 * Launcher: shows the permission prompt, whose button goes on to HomeActiviy.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TipPermissionsDialog(this).show();
    }
}
