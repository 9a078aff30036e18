package com.ld.sdk.charge.ui;

import android.util.Log;

/*
 * 收银台页面通过 AndroidSdk 接口发来的调用，转到主线程交给 WebViewListener 处理。
 */

final class ShowLoadingTask implements Runnable {
    private final PayWebViewJs js;
    private final String text;

    ShowLoadingTask(PayWebViewJs js, String text) {
        this.js = js;
        this.text = text;
    }

    @Override
    public void run() {
        js.mWebViewListener.showLoading(true, text == null ? "" : text);
    }
}

final class CloseLoadingTask implements Runnable {
    private final PayWebViewJs js;

    CloseLoadingTask(PayWebViewJs js) {
        this.js = js;
    }

    @Override
    public void run() {
        js.mWebViewListener.showLoading(false, "");
    }
}

final class AliPayTask implements Runnable {
    private final PayWebViewJs js;
    private final String tradeNo;

    AliPayTask(PayWebViewJs js, String tradeNo) {
        this.js = js;
        this.tradeNo = tradeNo;
    }

    @Override
    public void run() {
        js.mWebViewListener.aliPay(tradeNo);
    }
}

final class WxPayTask implements Runnable {
    private final PayWebViewJs js;
    private final String url;
    private final String tradeNo;

    WxPayTask(PayWebViewJs js, String url, String tradeNo) {
        this.js = js;
        this.url = url;
        this.tradeNo = tradeNo;
    }

    @Override
    public void run() {
        js.mWebViewListener.wxPay(url, tradeNo);
    }
}

final class PaySuccessTask implements Runnable {
    private final PayWebViewJs js;
    private final String orderId;

    PaySuccessTask(PayWebViewJs js, String orderId) {
        this.js = js;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        js.mWebViewListener.paySuccess(orderId);
    }
}

final class PayFailTask implements Runnable {
    private final PayWebViewJs js;
    private final String msg;

    PayFailTask(PayWebViewJs js, String msg) {
        this.js = js;
        this.msg = msg;
    }

    @Override
    public void run() {
        js.mWebViewListener.payFail(msg);
    }
}

final class PayCancelTask implements Runnable {
    private final PayWebViewJs js;

    PayCancelTask(PayWebViewJs js) {
        this.js = js;
    }

    @Override
    public void run() {
        js.mWebViewListener.payCancel();
    }
}

final class JumpUserCenterTask implements Runnable {
    private final PayWebViewJs js;
    private final String path;

    JumpUserCenterTask(PayWebViewJs js, String path) {
        this.js = js;
        this.path = path;
    }

    @Override
    public void run() {
        js.mWebViewListener.jumpUserCenter(path);
    }
}

final class OutLogTask implements Runnable {
    private final PayWebViewJs js;
    private final String event;
    private final String log;

    OutLogTask(PayWebViewJs js, String event, String log) {
        this.js = js;
        this.event = event;
        this.log = log;
    }

    @Override
    public void run() {
        Log.i("PayWebViewJs", event + ": " + log);
    }
}
