package com.ld.sdk.charge.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 调起支付宝支付：在后台线程执行 PayTask，结果（resultStatus 9000 成功、6001 取消、其他失败）回到主线程。
 */
public class AliPayTask {
    private final Activity activity;
    private final String payInfo;
    private final com.ld.sdk.charge.callback.AliPayCallback callback;

    public AliPayTask(Activity activity, String payInfo, com.ld.sdk.charge.callback.AliPayCallback callback) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.callback = callback;
    }

    public void pay() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result;
            try {
                result = new PayTask(activity).payV2(payInfo, true);
            } catch (Throwable t) {
                main.post(() -> callback.onPayFail(String.valueOf(t.getMessage())));
                return;
            }
            final String status = result == null ? null : result.get("resultStatus");
            final String memo = result == null ? "" : String.valueOf(result.get("memo"));
            main.post(() -> {
                if ("9000".equals(status)) {
                    callback.onPaySuccess(String.valueOf(result.get("result")));
                } else if ("6001".equals(status)) {
                    callback.onPayCancel();
                } else {
                    callback.onPayFail(memo);
                }
            });
        }, "AliPayTask").start();
    }
}
