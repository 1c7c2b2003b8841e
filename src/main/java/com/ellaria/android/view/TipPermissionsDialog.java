/*
 * A full-screen prompt that cannot be cancelled. When its single button is tapped, it closes
 * itself and asks RxPermissions for five location, storage and phone-state permissions. Then,
 * whatever the answer, it starts the application's SDKs, opens HomeActiviy and finishes the
 * current Activity. A refusal only produces a long toast. The context must be an Activity, because
 * it is cast for RxPermissions and for finish().
 */
package com.ellaria.android.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.ellaria.android.MyApplication;
import com.ellaria.android.activity.HomeActiviy;
import com.shenlu.kanfangyi.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class TipPermissionsDialog extends Dialog {
    public Context context;
    private  RxPermissions rxPermissions;

    public TipPermissionsDialog(Context context) {
        super(context, R.style.mSplashDialog);
        this.context = context;
        // 加载布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.loginout_windows_p2, null, false);

        // Casting here throws ClassCastException as soon as the dialog is built with a context
        // that is not an Activity.
        rxPermissions = new RxPermissions((Activity)context); // where this is an Activity instance

        view.findViewById(R.id.tv_loginout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first takes the full-screen dialog away before the system permission
                // prompts appear.
                dismiss();
                rxPermissions
                        .request(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean allGranted) {
                                // With RxPermissions' request, the single emitted value is true
                                // only if all five permissions were granted; initSDK and
                                // navigation run in either case.
                                if(!allGranted){
                                    Toast.makeText(MyApplication.context,"权限拒绝,可能会影响App使用",Toast.LENGTH_LONG).show();
                                }
                                ((MyApplication) MyApplication.context).initSDK();
                                context.startActivity(new Intent(context, HomeActiviy.class));
                                ((Activity) context).finish();
                            }
                        });
            }
        });
        setContentView(view);

        // Back key and outside touch are both disabled, leaving the button as the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 设置window属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Both dimensions set to MATCH_PARENT make the dialog window cover the whole screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);
    }

    public interface DialogListener {
        void sureListener();
        void cannelListener();
    }
}
