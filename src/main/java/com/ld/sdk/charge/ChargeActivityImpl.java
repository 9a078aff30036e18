/*
 * Runs the web-based charge screen inside a host activity. onCreate copies the ChargeInfo held by
 * PayApiImpl into mPayInfoJson, starts OrderTask and builds a full-screen transparent WebView.
 * When the order arrives, OrderTask calls loadWebView, which opens the pay page with a
 * PayWebViewJs bridge exposed as AndroidSdk. The helper classes in this package record the outcome
 * in isPaySuccess, isPayFail, isPayCancel, payFailCode and payFailDesc, then end the activity.
 * finish turns those fields into at most one PayApiImpl.callBack.
 */
package com.ld.sdk.charge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ld.sdk.ActivityImpl;
import com.ld.sdk.PluginManager;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.entry.OrderBean;
import com.ld.sdk.charge.listener.WebViewListener;
import com.ld.sdk.charge.ui.PayWebViewJs;
import com.ld.sdk.charge.util.KeyboardHeightMonitor;
import com.ld.sdk.charge.util.KeyboardListener;
import com.ld.sdk.charge.util.ResourceUtils;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.charge.util.ToastUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivityImpl implements ActivityImpl {
    Activity mActivity;
    Dialog mDialog; // 加载中
    /**
     * Created in onCreate and loaded only after the order arrives; nulled when destroyed, so later
     * callWebViewMethod calls do nothing.
     */
    private WebView mPayWebView;
    /**
     * Hidden WebView for the WeChat H5 URL; it is never added to a layout, and each
     * startWeChatH5Pay call replaces it.
     */
    private WebView mWeChatH5WebView;
    PayWebViewJs mPayWebViewJs;
    Uri mPayPageUri; // 支付页地址，AndroidSdk 接口只留给与它同源的页面

    ChargeInfo chargeInfo; //充值所需参数

  private KeyboardHeightMonitor mSoftKeyBroadManager;
    private int WECHAT_H5_RESULT=8888;
    /**
     * Status that finish sends on failure: 1 unless OrderTask sets -4.
     */
    int payFailCode=1;
    boolean isPayFail;
    boolean isPaySuccess;
    /**
     * Starts true, so an activity closed with no recorded outcome reports status 2. jumpUserCenter
     * clears it because that path reports its own result.
     */
    boolean isPayCancel=true;
    String payFailDesc;

    /**
     * initWebView hands the bridge a toString() snapshot, so later edits never reach the page.
     */
    private JSONObject mPayInfoJson = new JSONObject();
    OrderBean mOrderBean;
    /**
     * mOrderId starts as the game's order id and is replaced by the server order id before the
     * page loads.
     */
    String mOrderInfo, mOrderId = "";

    private final KeyboardListener listener = new ChargeKeyboardListener(this);
    private WebViewListener webViewListener = new ChargeWebViewListener(this);

    /**
     * Runs WEBSDK.<param> in the pay page, so param must be a full call expression such as
     * keyboardPopup(0). The result is discarded.
     */
    final void callWebViewMethod(String param) {
        if (mPayWebView != null)
            mPayWebView.evaluateJavascript("javascript:WEBSDK." + param, null);
    }

    private void closeDialog() {
        if (mWeChatH5WebView != null) {
            mWeChatH5WebView.destroy();
            mWeChatH5WebView = null;
        }
        if (mPayWebView != null) {
            mPayWebView.destroy();
            mPayWebView = null;
        }
    }

    /**
     * OrderTask shows its dialog on this thread, requests the order on a new cached pool and
     * delivers the result on the main thread.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initChargeTask() {
        AsyncTask<Integer, Void, String> getOrderTask = new OrderTask(this);
        getOrderTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Requires mPayWebView from onCreate. mPayPageUri records the URL actually loaded, which may
     * be payH5Host.
     */
    private void initWebView(String url) {
        WebSettings settings = mPayWebView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLightTouchEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        mPayWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mPayWebViewJs = new PayWebViewJs(mActivity, mPayInfoJson.toString(), webViewListener);
        mPayPageUri = Uri.parse(url);
        mPayWebView.addJavascriptInterface(mPayWebViewJs, "AndroidSdk");
        mPayWebView.setWebViewClient(new PayWebViewClient(this));
        mPayWebView.loadUrl(url);
    }

    /**
     * Adds fixed appId, currency and source values. appOrderId is the game's id until loadWebView
     * replaces it. JSONObject.put with a null value leaves that key absent. If a put throws, every
     * later key is missing.
     */
    private void loadData() {
        try {
            mPayInfoJson.put("appId", "10000");
            mPayInfoJson.put("gameId", chargeInfo.gameId);
            mPayInfoJson.put("openUid", chargeInfo.uid);
            mPayInfoJson.put("mainChannelId", chargeInfo.channel);
            mPayInfoJson.put("subChannelId", chargeInfo.sunChannel);
            mPayInfoJson.put("amount", chargeInfo.amount);
            mPayInfoJson.put("appOrderId", chargeInfo.orderId);
            mPayInfoJson.put("productDesc", chargeInfo.productDesc);
            mPayInfoJson.put("productName", chargeInfo.productName);
            mPayInfoJson.put("payCurrency", "RMB");
            mPayInfoJson.put("source", "1");
            mPayInfoJson.put("isLdPlayer", new File("/system/lib/libldutils.so").exists()); // 判断是否是雷电模拟器
            mPayInfoJson.put("token", chargeInfo.token);
            mPayInfoJson.put("isYunGame", chargeInfo.isYunGame);
            mPayInfoJson.put("payHost", chargeInfo.payHost);
            mPayInfoJson.put("payH5Host", chargeInfo.payH5Host);
            mPayInfoJson.put("isHideLdBitPay", chargeInfo.isHideLdBitPay);
            mPayInfoJson.put("deviceId", chargeInfo.device_id);
            mPayInfoJson.put("appSdkVersion", chargeInfo.app_sdk_version);
            mPayInfoJson.put("originalGameId",chargeInfo.originalGameId);  //sdk 原始gameid
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the server order id into the JSON first. A non-empty payH5Host then overrides the
     * server URL; an empty or null payH5Host falls back to it.
     */
    final void loadWebView(String url) {
      try {
        mPayInfoJson.put("appOrderId", mOrderId);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if(chargeInfo.payH5Host!=null&&!chargeInfo.payH5Host.equals("")){
        initWebView(chargeInfo.payH5Host);
      }else{
        initWebView(url);
      }
    }

    /**
     * Outcome fields must be set before this is called, because finish reads them.
     */
    final void quitAll() {
        mActivity.finish();
    }


    final boolean startWXPay(String url) {
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
          mActivity.startActivityForResult(intent,WECHAT_H5_RESULT);
            return true;
        }
        return false;
    }


    //微信浏览器调起微信
    final void startWeChatH5Pay(String url, String referer) {
            // Checks that WeChat is installed, replaces any earlier hidden WebView, and loads the
            // URL with the given Referer. ChargeWebViewClient then routes the wallet link to
            // startWXPay.
            if(!ScreenFitUtils.isWeixinAvilible(mActivity)){
                ToastUtils2.showToast(mActivity, "未安装微信");
                return;
            }
            if (mWeChatH5WebView != null) {
                mWeChatH5WebView.destroy();
            }
            WebView webView  = new WebView(mActivity);
            mWeChatH5WebView = webView;
            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new ChargeWebViewClient(this));
            HashMap<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", referer);
            webView.loadUrl(url, extraHeaders);
        }







    /**
     * Success beats failure, which beats cancel. For example, payFail from the page leaves
     * isPayCancel true as well, but the fail branch wins and sends payFailCode 1. After
     * jumpUserCenter alone, all three fields are false and nothing is sent.
     */
    @Override
    public void finish() {
        String userName = "", orderIdOL = "";
        if (chargeInfo != null) {
            userName = chargeInfo.uid;
            orderIdOL = chargeInfo.orderId;
        }
        String callBackOrderId = "";
        // The success callback carries mOrderId only when the game's order id is non-null;
        // otherwise it carries an empty id.
        if(orderIdOL != null){
          callBackOrderId = mOrderId;
        }

        if(isPaySuccess){
            PayApiImpl.getInstance().callBack(0, userName, callBackOrderId,mOrderInfo, "支付成功", orderIdOL);
        }else if(isPayFail){
            PayApiImpl.getInstance().callBack(payFailCode, userName, mOrderId,"", payFailDesc, orderIdOL); // 失败
        }else if(isPayCancel){
            PayApiImpl.getInstance().callBack(2, userName,mOrderId, "", "支付取消", orderIdOL); // 关闭
        }

        if(mSoftKeyBroadManager!=null)
        mSoftKeyBroadManager.removeListener(listener);
        if (mPayWebView != null) {
          mPayWebView.destroy();
          mPayWebView = null;
        }
    }

    @Override
    public AssetManager getAssets(AssetManager mgr) {
        return PluginManager.getInstance().getAssetManager() != null ? PluginManager.getInstance().getAssetManager() : mgr;
    }

    @Override
    public ClassLoader getClassLoader(ClassLoader parent) {
        return PluginManager.getInstance().getDexClassLoader() != null ? PluginManager.getInstance().getDexClassLoader() : parent;
    }

    /**
     * Whenever fontScale is not 1.0, the whole configuration is reset to defaults. This keeps the
     * system font size from scaling native layouts.
     */
    @Override
    public Resources getResources(Resources res) {
        final Resources pluginRes = PluginManager.getInstance().getResources();
        if (pluginRes != null) {
            res = pluginRes;
        }
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration fixConfig = new Configuration();
            fixConfig.setToDefaults();
            res.updateConfiguration(fixConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public Resources.Theme getTheme(Resources.Theme theme) {
        return theme;
    }

    @Override
    public Configuration onConfigurationChanged(Configuration newConfig) {
        return newConfig;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Whatever resultCode the wallet returns, if no success has been recorded the page is
        // asked to show its payment status check.
        if(requestCode==WECHAT_H5_RESULT) {
            if (!isPaySuccess) {
            callWebViewMethod("showWxCheckStatusModal()");
        }
    }
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onTouchEvent(MotionEvent event) {

    }

    @Override
    public boolean onBackPressed() {
      // Back is only forwarded to the page script; false is always returned.
      callWebViewMethod("onBackPressed()");
      return false;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
      // A null ChargeInfo fails and finishes before any view exists. The order request can start
      // before the layout is built: its result is posted to the main thread, so it runs after
      // onCreate returns, when mPayWebView exists.
      mActivity=activity;
      mActivity.getWindow().getDecorView().setBackgroundColor(0); // 强制透明背景
      mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);

      chargeInfo = PayApiImpl.getInstance().getChargeInfo(); // 获取充值参数
      if(chargeInfo==null){
        isPayFail=true;
        payFailDesc="支付参数错误";
        quitAll();
        return;
      }
      mOrderId = chargeInfo.orderId;
      loadData();
      initChargeTask(); // 获取订单
      View layout = ResourceUtils.inflateLayout(mActivity,"ld_activity_charge");
      mActivity.setContentView(layout);
      FrameLayout flWebViewLayout = (FrameLayout) ResourceUtils.findView(mActivity,"webview_layout",layout);
      mPayWebView = new WebView(mActivity.getApplicationContext());
      flWebViewLayout.addView(mPayWebView);
      DisplayMetrics metric = new DisplayMetrics();
      mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPayWebView.getLayoutParams();
      params.width = metric.widthPixels; // 设置mWebView宽度
      params.height = metric.heightPixels; // 设置mWebView高度
      mPayWebView.setLayoutParams(params);
      //透明背景
      mPayWebView.setBackgroundColor(Color.parseColor("#00000000"));
      //注册键盘监听
      mSoftKeyBroadManager = new KeyboardHeightMonitor(layout);
        mSoftKeyBroadManager.addListener(listener);

    }

    @Override
    public void onDestroy() {
      // The null checks cover the WebView that finish already released.
      closeDialog();
      if(mSoftKeyBroadManager!=null)
      mSoftKeyBroadManager.removeListener(listener);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }
}
