/*
 * Serves as the object a payment web page reaches through the JavaScript name AndroidSdk. WebView
 * calls these methods on a background thread. Methods that act on UI or payment flow wrap their
 * arguments, together with this bridge, in a task and post it to a Handler on the thread that
 * built the object. Queries such as request signing, app checks, pay info and stored values return
 * directly. getLocalData and saveLocalData share one private SharedPreferences file.
 * keepOnlyForOrigin decides per URL whether the page gets the bridge at all.
 */
package com.ld.sdk.charge.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ld.sdk.charge.http.PayApiClient;
import com.ld.sdk.charge.listener.WebViewListener;
import com.ld.sdk.charge.util.ScreenFitUtils;

import java.io.File;

public class PayWebViewJs {
    private static final String FILE_NAME = "PayWebViewData";
    private final Handler mHandler;
    private final Context mContext;
    private final String mPayInfo;
    final WebViewListener mWebViewListener;
    private Dialog mLoadingDialog;

    public PayWebViewJs(Context webViewActivity, String payInfo, WebViewListener mWebViewListener) {
        mContext = webViewActivity;
        mPayInfo = payInfo;
        this.mWebViewListener = mWebViewListener;
        // Posted tasks run on the constructing thread's looper rather than on the JavaScript
        // bridge thread.
        mHandler = new Handler(Looper.myLooper());
    }

    /**
     * AndroidSdk 接口只留给与支付页同源的页面：同源时挂上，否则移除
     */
    public void keepOnlyForOrigin(WebView webView, Uri payPageUri, String url) {
        Uri uri = Uri.parse(url);
        // Scheme and full authority must both match, so the same host over http, or on another
        // port, loses the interface.
        if (TextUtils.equals(uri.getScheme(), payPageUri.getScheme()) && TextUtils.equals(uri.getAuthority(), payPageUri.getAuthority()))
            webView.addJavascriptInterface(this, "AndroidSdk");
        else
            webView.removeJavascriptInterface("AndroidSdk");
    }

    final void closeLoadingDialog() {
        if (null != mHandler) {
            mHandler.post(new CloseLoadingTask(this));
        }
    }


    @JavascriptInterface
    public String getSignBody(String httpBody) {
        // Signing is delegated to the shared PayApiClient instance, and its result is returned
        // straight to the page.
        return PayApiClient.getInstance().signHeader(httpBody);
    }

    @JavascriptInterface
    public void showLoading(String url) {
        if (null != mHandler) {
            mHandler.post(new ShowLoadingTask(this, url));
        }
    }

    @JavascriptInterface
    public void aliPay(String tradeNo) {
        // Queues the call and returns at once; the page gets no result back.
        mHandler.post(new AliPayTask(this, tradeNo));
    }

    @JavascriptInterface
    public boolean checkInstallAliPay() {
        return ScreenFitUtils.isInstallAliPay(mContext);
    }

    @JavascriptInterface
    public boolean isLdPlayer() {
        // True only when this fixed system library path exists; nothing else is inspected.
        File file = new File("/system/lib/libldutils.so");
        return file.exists();
    }

    @JavascriptInterface
    public void wxPay(String url, String tradeNo) {
        mHandler.post(new WxPayTask(this, url, tradeNo));
    }

    @JavascriptInterface
    public boolean checkInstallWx() {
        return ScreenFitUtils.isWeixinAvilible(mContext);
    }

    @JavascriptInterface
    public void paySuccess(String iOrderId) {
        mHandler.post(new PaySuccessTask(this, iOrderId));
    }

    @JavascriptInterface
    public void payFail(String msg) {
        mHandler.post(new PayFailTask(this, msg));
    }

    @JavascriptInterface
    public void payCancel() {
        mHandler.post(new PayCancelTask(this));
    }

    @JavascriptInterface
    public void jumpUserCenter(String path) {
        mHandler.post(new JumpUserCenterTask(this, path));
    }

    @JavascriptInterface
    public void closeLoading() {
        closeLoadingDialog();
    }

    /**
     * 获取本地缓存数据
     *
     * @return 对应key的字符串
     */
    @JavascriptInterface
    public String getLocalData(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // An absent key yields an empty string instead of null.
        return preferences.getString(key, "");
    }

    /**
     * 支付信息字符串
     *
     * @return 支付信息字符串
     */
    @JavascriptInterface
    public String getPayInfo() {
        return mPayInfo;
    }

    /**
     * 保存本地数据
     *
     * @param key   key
     * @param value json数据
     */
    @JavascriptInterface
    public void saveLocalData(String key, String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply() updates memory at once and writes to disk later, so an immediate getLocalData
        // already sees the value.
        editor.apply();
    }

    /**
     * 保存日志
     *
     * @param event 日志的Event
     * @param log   日志内容
     */
    @JavascriptInterface
    public void outLog(String event, String log) {
        // Log output is queued on the same handler, keeping it ordered with the other posted
        // calls.
        mHandler.post(new OutLogTask(this, event, log));
    }
}
