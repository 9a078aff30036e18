package com.ld.sdk.charge.payment;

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
    private final String url;
    private final com.ld.sdk.charge.api.AliPayCallback callback;

    public AliPayTask(Activity activity, String url, com.ld.sdk.charge.api.AliPayCallback callback) {
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    public void pay() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result;
            try {
                result = new PayTask(activity).payV2(url, true);
            } catch (Throwable t) {
                main.post(() -> callback.onAliPayFail(String.valueOf(t.getMessage())));
                return;
            }
            final String status = result == null ? null : result.get("resultStatus");
            final String memo = result == null ? "" : String.valueOf(result.get("memo"));
            main.post(() -> {
                if ("9000".equals(status)) {
                    callback.onAliPaySuccess(String.valueOf(result.get("result")));
                } else if ("6001".equals(status)) {
                    callback.onAliPayCancel();
                } else {
                    callback.onAliPayFail(memo);
                }
            });
        }, "AliPayTask").start();
    }
}
