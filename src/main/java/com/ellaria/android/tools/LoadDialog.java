/*
 * A centered loading dialog whose back-key and outside-touch dismissal are switched on or off
 * together. Callers use the static showDialog helpers, which ignore a null dialog, set the dismiss
 * flag, show the dialog and then make ll_load visible. ll_load is only assigned in onCreate, which
 * show() triggers on first display, so touching it before showing fails. dismissDialog closes the
 * dialog only when it is currently showing.
 */
package com.ellaria.android.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.shenlu.kanfangyi.R;

public class LoadDialog  extends Dialog {
    public Context context;
    public LinearLayout ll_load;
    /**
     * Starts true, so the back key and outside touches close the dialog until
     * setIscanDimiss(false) is called.
     */
    private boolean iscanDimiss = true;


    public LoadDialog(Context context) {
        super(context, R.style.loaddialog);
        this.context = context;
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogLoad);
    }
    public void setIscanDimiss(boolean iscanDimiss) {
        this.iscanDimiss = iscanDimiss;
        setCanceledOnTouchOutside(iscanDimiss);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_dialog2);
        ll_load = findViewById(R.id.ll_load);

    }

    /**
     * The msg argument is ignored; this overload, like the String one, always shows a dismissible
     * dialog.
     */
    public static void showDialog(LoadDialog loadDialog, int msg) {
        showDialog(loadDialog, true);
    }

    public static void showDialog(LoadDialog loadDialog, boolean canDimiss) {
        if (loadDialog == null) return;
        // Exceptions thrown while showing are printed and swallowed, so the caller gets no sign
        // that the dialog failed to appear.
        try {
            loadDialog.setIscanDimiss(canDimiss);
            loadDialog.show();
            loadDialog.setMessage("正在加载");
            // Must come after show(), because ll_load stays null until onCreate has run.
            loadDialog.ll_load.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDialog(LoadDialog loadDialog, String msg) {
        showDialog(loadDialog, true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    public void setMessage(String msg) {
    }

    public void setMessage(int resid) {
    }

    public static void showDialog(LoadDialog loadDialog) {
        showDialog(loadDialog, true);
    }

    public static void dismissDialog(LoadDialog loadDialog) {
        if (loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // While dismissal is off, skipping the superclass call keeps Dialog from handling any key,
        // the back key included.
        if (!iscanDimiss) {
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
