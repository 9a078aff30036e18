/*
 * Runs on the UI thread from showPay. It registers the listener with PayApiImpl and picks one of
 * three payment paths.
 */
package com.ld.sdk.charge;

import android.app.Activity;
import android.content.Intent;

import com.ld.sdk.ChargeActivity;
import com.ld.sdk.charge.listener.PayListener;
import com.ld.sdk.charge.ui.PayDialog;

class PayRunnable implements Runnable {
    final PayApiImpl payApi;
    final PayListener listener;
    final Activity activity;

    public PayRunnable(PayApiImpl payApi, PayListener listener, Activity activity) {
        this.payApi = payApi;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set first so that every path's results reach this listener through callBack.
        payApi.mListener = listener;
        String packageName = activity.getPackageName();
        // A non-empty payWay, which must be non-null, selects the direct wallet handler. Otherwise
        // three listed host package names open ChargeActivity in a new task, and every other host
        // gets a PayDialog.
        if(!payApi.mChargeInfo.payWay.isEmpty()){
            payApi.mSdkWxAliPay=new WxAliPayHandler(); // 微信支付
            payApi.mSdkWxAliPay.startPay(activity,payApi.mChargeInfo);
        } else if (packageName.equals("com.q1.ld") || packageName.equals("com.q1.YZTWO.android.ld") || packageName.equals("com.q1.LWSY.android.ld") ) { // 启动充值页面
            Intent intent = new Intent(activity, ChargeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            payApi.mPayDialog=new PayDialog(activity);
            payApi.mPayDialog.startPay(activity, payApi.mChargeInfo);
        }
    }
}
