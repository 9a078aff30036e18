package com.ld.sdk.charge.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * 收银台所在的 Activity 销毁时关闭收银台弹窗（PayDialog 在 startPay 时注册，dismiss 时注销）。
 */
final class serviceRecord implements Application.ActivityLifecycleCallbacks {
    private final PayDialog dialog;

    serviceRecord(PayDialog dialog) {
        this.dialog = dialog;
    }

    private static Context unwrap(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (dialog.isShowing() && unwrap(dialog.getContext()) == activity) {
            dialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
