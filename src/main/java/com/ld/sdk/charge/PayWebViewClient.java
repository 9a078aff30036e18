package com.ld.sdk.charge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 充值页面 WebView：微信 H5 支付链接交给微信打开；AndroidSdk 接口只留给与支付页同源的页面
 */
class PayWebViewClient extends WebViewClient {
    final ChargeActivityImpl chargeActivity;

    PayWebViewClient(ChargeActivityImpl chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (chargeActivity.startWXPay(url)) return true;
        chargeActivity.mPayWebViewJs.keepOnlyForOrigin(view, chargeActivity.mPayPageUri, url);
        return false;
    }
}
