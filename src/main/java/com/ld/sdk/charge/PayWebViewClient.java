package com.ld.sdk.charge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 充值页面 WebView：微信 H5 支付链接交给微信打开
 */
class PayWebViewClient extends WebViewClient {
    final ChargeActivityImpl chargeActivity;

    PayWebViewClient(ChargeActivityImpl chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return chargeActivity.startWXPay(url);
    }
}
