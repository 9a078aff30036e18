package com.ld.sdk.charge.callback;

/**
 * 支付宝支付结果（收银台弹窗）
 */
public interface AliPayCallback {
    void onPaySuccess(String result);

    void onPayFail(String error);

    void onPayCancel();
}
