package com.ld.sdk.charge.api;

/**
 * 支付宝支付结果（充值页面）
 */
public interface AliPayCallback {
    void onAliPaySuccess(String successInfo);

    void onAliPayCancel();

    void onAliPayFail(String failInfo);
}
