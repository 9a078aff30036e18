/*
 * Client for the hidden WeChat H5 WebView. It aborts any load with a certificate error and hands
 * navigations to startWXPay.
 */
package com.ld.sdk.charge;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChargeWebViewClient extends WebViewClient {

    final ChargeActivityImpl chargeActivity;

    public ChargeWebViewClient(ChargeActivityImpl chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();  // 证书无效时不继续加载
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True for weixin pay links stops the WebView from loading them. Any other URL returns
        // false and loads in place.
        return chargeActivity.startWXPay(url);
    }
}
