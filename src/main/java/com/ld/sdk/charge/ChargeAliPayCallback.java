/*
 * Maps Alipay SDK outcomes onto the charge activity. A cancel is passed to the page and the
 * activity stays open. A failure records the message and ends the activity so that finish reports
 * it. Success does nothing here.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.api.AliPayCallback;

class ChargeAliPayCallback implements AliPayCallback {

    final ChargeWebViewListener webViewListener;

    public ChargeAliPayCallback(ChargeWebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    @Override
    public void onAliPaySuccess(String successInfo) {
    }

    @Override
    public void onAliPayCancel() {
        webViewListener.chargeActivity.callWebViewMethod("aliPayCancel()");
    }

    @Override
    public void onAliPayFail(String failInfo) {
        webViewListener.chargeActivity.payFailDesc =failInfo;
        webViewListener.chargeActivity.isPayFail=true;
        webViewListener.chargeActivity.quitAll();
    }
}
