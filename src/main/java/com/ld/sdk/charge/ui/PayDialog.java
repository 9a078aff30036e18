/*
 * Runs a full-screen, transparent payment dialog built around a WebView. startPay stores the
 * caller's charge info, builds the JSON parameters for the page and sizes the window and views. It
 * then asks PayApiClient to place an order while a loading overlay shows. If the order is placed,
 * the order's page (or a configured H5 host) loads with PayWebViewJs exposed as AndroidSdk. Page
 * callbacks arrive through PayWebViewListener, which can open weixin pay in a second WebView or
 * run AliPayTask, and which records success, failure or cancel in shared flags that dismiss turns
 * into one PayApiImpl callback before releasing the WebViews and listeners.
 */
package com.ld.sdk.charge.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.alipay.AliPayTask;
import com.ld.sdk.charge.callback.AliPayCallback;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.http.PayApiClient;
import com.ld.sdk.charge.http.ResultCallback;
import com.ld.sdk.charge.http.bean.ApiResponse;
import com.ld.sdk.charge.http.bean.ChargePlaceAnOrderBean;
import com.ld.sdk.charge.listener.WebViewListener;
import com.ld.sdk.charge.util.KeyboardHeightMonitor;
import com.ld.sdk.charge.util.KeyboardListener;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.charge.util.ToastUtils2;
import com.ld.sdk.charge.util.device.YunPhoneDetector;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog extends Dialog {
    /**
     * Real display size from readScreenSize; it sizes the window, container and loading overlay,
     * and is the fallback when the WebView has no measured size yet.
     */
    private int screenWidth, screenHeight, screenShortEdge;

    private WebView webView;
    private WebView weixinWebView;
    private PayWebViewJs payWebViewJs;
    private Uri payPageUri;// 支付页地址，AndroidSdk 接口只留给与它同源的页面
    private KeyboardHeightMonitor keyboardHelper;
    private LinearLayout loadingLayout;
    private TextView loadingText;
    private Activity activity;
    private ChargePlaceAnOrderBean placeOrderBean;
    private ChargeInfo chargeInfo;
    /**
     * Request code passed to startActivityForResult when the weixin scheme is launched.
     */
    private int weixinRequestCode = 8888;
    /**
     * Result code reported on failure; it stays 1 except when the order state is -4, which sets it
     * to -4.
     */
    private int payResultCode = 1;
    /**
     * dismiss reads these flags in order: success first, then failure, then cancelOnDismiss; only
     * the first one that is set produces a callback.
     */
    private boolean paySuccess, payFailed, cancelOnDismiss = true, pendingDismiss;// 支付成功
    private String paySuccessResult, failMessage;// 支付成功信息
    /**
     * Starts as the caller's order id from startPay and is replaced by the server's order id once
     * the order is placed.
     */
    private String orderId = "";
    /**
     * Parameters serialized for the page in loadPayPage, so every change must happen before that
     * call.
     */
    private JSONObject extraParams = new JSONObject();

    // 关闭时回调支付结果
    @Override
    public void dismiss() {
        // orderIdTemp keeps the caller's own order id, while orderId may already hold the server's
        // id; both are reported.
        String orderIdTemp = "", payToken = "";
        if (chargeInfo != null) {
            payToken = chargeInfo.uid;
            orderIdTemp = chargeInfo.orderId;
        }
        if (paySuccess) {
            // Result code 0; a successful payment takes priority over any failure flag set
            // earlier.
            PayApiImpl.getInstance().callBack(0, payToken, orderIdTemp != null ? orderId : "", paySuccessResult, "支付成功", orderIdTemp);
        } else if (payFailed) {
            // Example: an order state of -4 arrives here with code -4 and the real-name message;
            // other failures use the default code 1.
            PayApiImpl.getInstance().callBack(payResultCode, payToken, orderId, "", failMessage, orderIdTemp);
        } else if (cancelOnDismiss)
            PayApiImpl.getInstance().callBack(2, payToken, orderId, "", "支付取消", orderIdTemp);
        // Cleanup runs after the callback so the result is reported even on the early exit from
        // startPay, where no WebView or keyboard monitor exists yet.
        destroyWebView();
        if (keyboardHelper != null) keyboardHelper.removeListener(keyboardListener);
        // The lifecycle callbacks are only removed while the activity is still alive; they are
        // registered only when the weixin scheme is launched.
        if (activity != null && !activity.isFinishing())
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not close the dialog; the page's
        // WEBSDK.onBackPressed decides what happens.
        evaluateWebSdkCall("onBackPressed()");
    }

    public PayDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    /**
     * 强制结束dialog
     */
    private void closeDialog() {
        PayDialog.this.dismiss();
    }

    /**
     * 键盘高度变化
     */
    private final KeyboardListener keyboardListener = new KeyboardListener() {
        @Override
        public void onKeyboardShow(int height) {
            // 当软键盘弹出时，通知H5键盘高度，对应h5的WEBSDK.keyboardPopup(height)
            evaluateWebSdkCall("keyboardPopup(" + height + ")");
            // 延迟更新WebView尺寸
            if (webView != null) {
                // The 300 ms delay gives the window time to lay out again after the keyboard
                // change before the WebView size is read.
                webView.postDelayed(() -> {
                    notifyWebViewSizeChanged();
                }, 300);
            }
        }

        @Override
        public void onKeyboardHide() {
            // 当软键盘关闭时，通知H5，对应h5的WEBSDK.keyboardPopup(0)
            evaluateWebSdkCall("keyboardPopup(0)");
            // 延迟更新WebView尺寸
            if (webView != null) {
                webView.postDelayed(() -> {
                    notifyWebViewSizeChanged();
                }, 300);
            }
        }
    };

    /**
     * 将WebView当前尺寸通知给H5页面
     */
    private void notifyWebViewSizeChanged() {
        if (webView == null) return;

        // Example: a 1080x2400 WebView with no padding reports 1080x2400 for both the full and
        // content sizes; a WebView not yet laid out (0x0) falls back to the screen size.
        int webViewWidth = webView.getWidth();
        int webViewHeight = webView.getHeight();

        // 如果WebView还没有布局完成(宽度为0)，使用屏幕尺寸作为后备
        if (webViewWidth <= 0 || webViewHeight <= 0) {
            webViewWidth = screenWidth;
            webViewHeight = screenHeight;
        }

        int contentWidth = webViewWidth - webView.getPaddingLeft() - webView.getPaddingRight();
        int contentHeight = webViewHeight - webView.getPaddingTop() - webView.getPaddingBottom();

        // 当padding大于宽度/高度时，使用原始宽度/高度作为后备
        if (contentWidth <= 0) contentWidth = webViewWidth;
        if (contentHeight <= 0) contentHeight = webViewHeight;

        // 通知H5页面窗口尺寸变化，H5可以监听此事件自行适配
        String script = String.format(
                "javascript:(function(){" +
                        "  try{" +
                        "    // 1. 触发resize事件，让H5的resize监听器能响应（H5不改代码也能适配）\n" +
                        "    if(window.dispatchEvent){" +
                        "      var resizeEvent = document.createEvent('Event');" +
                        "      resizeEvent.initEvent('resize', true, true);" +
                        "      window.dispatchEvent(resizeEvent);" +
                        "    }" +
                        "    if(typeof window.onresize === 'function'){" +
                        "      window.onresize();" +
                        "    }" +
                        "    " +
                        "    // 2. 设置CSS变量（如果H5使用CSS变量，不影响原有布局）\n" +
                        "    if(document && document.documentElement){" +
                        "      document.documentElement.style.setProperty('--webview-width', '%dpx');" +
                        "      document.documentElement.style.setProperty('--webview-height', '%dpx');" +
                        "    }" +
                        "    " +
                        "    // 3. 如果有自定义回调，也调用（向后兼容）\n" +
                        "    if(typeof WEBSDK !== 'undefined' && typeof WEBSDK.onViewportChanged === 'function'){" +
                        "      WEBSDK.onViewportChanged({width:%d,height:%d,contentWidth:%d,contentHeight:%d});" +
                        "    }" +
                        "    if(typeof window.onViewportChanged === 'function'){" +
                        "      window.onViewportChanged({width:%d,height:%d,contentWidth:%d,contentHeight:%d});" +
                        "    }" +
                        "  }catch(e){" +
                        "    console.error('PayDialog notifyWebViewSizeChanged error:', e);" +
                        "  }" +
                        "})();",
                contentWidth, contentHeight,  // CSS变量
                webViewWidth, webViewHeight, contentWidth, contentHeight,  // WEBSDK.onViewportChanged
                webViewWidth, webViewHeight, contentWidth, contentHeight   // onViewportChanged
        );

        // 执行JS，如果H5没有监听相关事件，这个调用不会影响H5的业务逻辑
        webView.evaluateJavascript(script, null);
    }

    /**
     * 销毁WebView，释放资源
     */
    private void destroyWebView() {
        if (webView != null) {
            // Each WebView is destroyed and its field cleared, so later calls that check for null
            // (evaluateWebSdkCall, notifyWebViewSizeChanged) do nothing after dismiss.
            webView.destroy();
            webView = null;
        }
        if (weixinWebView != null) {
            weixinWebView.destroy();
            weixinWebView = null;
        }
    }

    /**
     * Registered with the Application only when the weixin pay scheme is launched, and
     * unregistered in dismiss.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new serviceRecord(this);

    public void startPay(Activity activityContext, ChargeInfo chargeInfo) {
        this.activity = activityContext;
        this.chargeInfo = chargeInfo;
        // With no charge info the dialog never shows; dismiss reports the failure with an empty
        // token and order id.
        if (this.chargeInfo == null) {
            payFailed = true;
            failMessage = "支付参数错误";
            closeDialog();
            return;
        }
        this.orderId = chargeInfo.orderId;
        // The steps must run in this order: configureWindow calls requestWindowFeature, which has
        // to happen before setupContentView sets the content, and requestPlaceOrder uses the
        // loading overlay that setupContentView creates.
        fillExtraParams();
        readScreenSize();
        configureWindow();
        setupContentView();
        requestPlaceOrder();

        show();// 显示 PayDialog
    }

    /**
     * 读取并保存真实屏幕尺寸（getRealSize 获取物理全屏尺寸）
     */
    private void readScreenSize() {
        // getRealSize returns the full physical display, including the areas taken by system bars.
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        if (screenWidth > screenHeight) {
            screenShortEdge = screenHeight;
        } else {
            screenShortEdge = screenHeight;
        }
    }

    /**
     * WebView 首次布局时，若已有页面则通知H5尺寸，之后移除监听
     */
    private class WebViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The size is only pushed once a page is loaded; the listener removes itself after the
            // first layout either way.
            if (webView != null && webView.getUrl() != null && !webView.getUrl().isEmpty()) {
                // 只有有页面后才需要做
                notifyWebViewSizeChanged();
            }
            webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * 配置 dialog 窗口尺寸
     */
    private void configureWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.0F);
            // 设置弹窗进入退出无动画
            window.setWindowAnimations(0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // 设置窗口大小为屏幕真实尺寸
            window.setLayout(screenWidth, screenHeight);
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            // On API 28 and later this lets the window extend into the display cutout along the
            // short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            params.dimAmount = 0.0F;// 背景透明
            // 设置窗口大小
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // 设置全屏，隐藏状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
    }

    /**
     * 创建内容视图：WebView、键盘监听和 Loading 遮罩
     */
    private void setupContentView() {
        FrameLayout container = new FrameLayout(activity);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.width = screenWidth;
        containerParams.height = screenHeight;
        container.setLayoutParams(containerParams);
        container.setBackgroundColor(Color.parseColor("#00000000"));// PayDialog 背景透明
        container.setFitsSystemWindows(false);
        setContentView(container);
        // 创建WebView
        webView = new WebView(activity.getApplicationContext());
        container.addView(webView);
        FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        webParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(webParams);
        webView.setBackgroundColor(Color.parseColor("#00000000"));// WebView 背景为透明
        // 添加ViewTreeObserver监听器，在webView大小确定时通知H5
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new WebViewLayoutListener());
        // The keyboard monitor watches the container, which fills the window, so any change in the
        // container's height reaches keyboardListener.
        keyboardHelper = new KeyboardHeightMonitor(container);
        keyboardHelper.addListener(keyboardListener);
        // 添加 Loading 遮罩
        addLoadingOverlay(container);
    }

    /**
     * 请求下单
     */
    @TargetApi(11)
    private void requestPlaceOrder() {
        // 刚开始只显示 Loading 样式的遮罩层
        loadingLayout.setVisibility(View.VISIBLE);

        class PlaceOrderCb implements ResultCallback<ApiResponse<ChargePlaceAnOrderBean>> {
            @Override
            public void onResult(ApiResponse<ChargePlaceAnOrderBean> response) {
                // A null response is treated as a network failure; the dialog closes and reports
                // the default failure code.
                if (response == null) {
                    failMessage = "网络连接失败，请检查网络设置";
                    payFailed = true;
                    dismiss();
                    return;
                }
                if (!response.isSuccess()) {
                    // 服务器操作失败
                    failMessage = response.msg == null ? "服务器订单错误！" : response.msg;
                    payFailed = true;
                    dismiss();
                    return;
                }
                placeOrderBean = response.data;
                // Any nonzero state fails the order. Example: state -3 reports code 1 with the
                // minor-spending message; a state not listed here leaves failMessage as it was
                // (null unless set earlier).
                if (placeOrderBean.state != 0) {
                    if (placeOrderBean.state == -4) {
                        payResultCode = -4;
                        failMessage = "请先完成实名认证后再充值";
                    } else if (placeOrderBean.state == -3) {
                        failMessage = "响应国家 \"青少年防沉迷\" 政策号召，对未成年人充值行为进行限制，您当前订单额度已超过限制！";
                    } else if (placeOrderBean.state == -2) {
                        failMessage = "创建订单失败";
                    }
                    payFailed = true;
                    dismiss();
                    return;
                }
                // 进行支付操作
                orderId = String.valueOf(placeOrderBean.orderId);
                openPayPage(placeOrderBean.url);
            }
        }
        PayApiClient.getInstance().requestPlaceAnOrder(this.chargeInfo, new PlaceOrderCb());
    }

    /**
     * 填充传给H5的参数
     */
    private void fillExtraParams() {
        try {
            // The value "10000" is sent as given, as a string.
            extraParams.put("appId", "10000");
            extraParams.put("gameId", chargeInfo.gameId);
            extraParams.put("openUid", chargeInfo.uid);
            extraParams.put("mainChannelId", chargeInfo.channel);
            extraParams.put("subChannelId", chargeInfo.sunChannel);
            extraParams.put("amount", chargeInfo.amount);
            extraParams.put("appOrderId", chargeInfo.orderId);
            extraParams.put("productDesc", chargeInfo.productDesc);
            extraParams.put("productName", chargeInfo.productName);
            extraParams.put("payCurrency", "RMB");
            extraParams.put("source", "1");
            // Records only whether that system library file exists on the device.
            extraParams.put("isLdPlayer", new File("/system/lib/libldutils.so").exists());
            extraParams.put("isYunPhone", YunPhoneDetector.isYunPhone());
            extraParams.put("token", chargeInfo.token);
            extraParams.put("isYunGame", chargeInfo.isYunGame);
            extraParams.put("payHost", chargeInfo.payHost);
            extraParams.put("payH5Host", chargeInfo.payH5Host);
            extraParams.put("isHideLdBitPay", chargeInfo.isHideLdBitPay);
            extraParams.put("deviceId", chargeInfo.device_id);
            extraParams.put("appSdkVersion", chargeInfo.app_sdk_version);
            extraParams.put("originalGameId", chargeInfo.originalGameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开支付页面
     */
    private void openPayPage(String url) {
        try {
            // Replaces the caller's appOrderId with the placed order's id before the parameters
            // are serialized.
            extraParams.put("appOrderId", orderId);// 下单后的订单号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A non-empty payH5Host overrides the URL returned by the server. Example: with payH5Host
        // empty, placeOrderBean.url is loaded.
        if (chargeInfo.payH5Host == null || chargeInfo.payH5Host.equals(""))
            loadPayPage(url);
        else
            loadPayPage(chargeInfo.payH5Host);
    }

    /**
     * 添加 Loading 遮罩
     */
    private void addLoadingOverlay(FrameLayout container) {
        loadingLayout = new LinearLayout(activity);
        // Half-transparent black background over the page.
        loadingLayout.setBackgroundColor(Color.parseColor("#80000000"));
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setVisibility(View.GONE);
        // loading 布局
        container.addView(loadingLayout);
        // The container supplied default FrameLayout.LayoutParams in addView, which is what makes
        // this cast work; the same applies to the LinearLayout casts below.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        loadingLayout.setLayoutParams(layoutParams);
        // loading
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        loadingLayout.addView(progressBar);
        progressBar.setIndeterminate(true);// 设置不确定进度状态
        LinearLayout.LayoutParams progressBarLayoutParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        progressBarLayoutParams.width = dpToPx(activity, 50f);
        progressBarLayoutParams.height = dpToPx(activity, 50f);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        progressBar.setLayoutParams(progressBarLayoutParams);
        // loading 文本
        loadingText = new TextView(activity);
        loadingText.setTextColor(Color.parseColor("#FFFFFF"));
        loadingText.setText("正在获取订单...");
        // The 25 px top padding puts space between the spinner and the text.
        loadingText.setPadding(0, 25, 0, 0);
        loadingLayout.addView(loadingText);
        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) loadingText.getLayoutParams();
        textLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        textLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        loadingText.setLayoutParams(textLayoutParams);
    }

    private static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density; // 获取设备密度
        // Example: 50 dp at density 2.75 gives 137.5 + 0.5 = 138.0, which truncates to 138 px.
        return (int) (dp * scale + 0.5f); // +0.5f 用于四舍五入
    }

    /***
     *  加载支付页面
     * @param url - 支付地址
     */
    private void loadPayPage(String url) {
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLightTouchEnabled(true);
        // With LOAD_NO_CACHE the payment page is always fetched from the network, never from the
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true);
        settings.setBuiltInZoomControls(false);
        // 支持缩放
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The parameters are captured as a string here, so later edits to extraParams do not reach
        // the page.
        payWebViewJs = new PayWebViewJs(activity, extraParams.toString(), webViewListener);
        payPageUri = Uri.parse(url);
        // The interface is attached before loadUrl so the first page can already reach AndroidSdk.
        webView.addJavascriptInterface(payWebViewJs, "AndroidSdk");
        webView.setWebViewClient(new PayWebViewClient());
        webView.loadUrl(url);
    }

    /**
     * Js扩展回调
     */
    private final WebViewListener webViewListener = new PayWebViewListener();

    private class PayWebViewListener implements WebViewListener {
        @Override
        public void jumpUserCenter(String msg) {
            // Reports code 3 directly. It sends an empty order id if no order was placed, and the
            // pay message as the fourth argument.
            PayApiImpl.getInstance().callBack(3, chargeInfo.uid, placeOrderBean == null ? "" : orderId, msg, "支付取消", "");
            // Clearing this keeps dismiss from also reporting a cancel, unless a success or
            // failure flag was already set.
            cancelOnDismiss = false;
            dismiss();
        }

        @Override
        public void wxPay(String url, String httpReferrer) {
            openWeixinPay(url, httpReferrer);
        }

        @Override
        public void aliPay(String payInfo) {
            // AliPayTask runs the payment; its outcome comes back through AliPayResultListener.
            new AliPayTask(activity, payInfo, new AliPayResultListener()).pay();
        }

        @Override
        public void paySuccess(String msg) {
            // 第三方支付完成
            paySuccessResult = msg;
            paySuccess = true;
            closeDialog();
        }

        @Override
        public void payFail(String msg) {
            // 第三方支付失败
            payFailed = true;
            failMessage = msg;
            closeDialog();
        }

        @Override
        public void payCancel() {
            // 第三方支付取消
            cancelOnDismiss = true;
            closeDialog();
        }

        @Override
        public void showLoading(boolean visible, String msg) {
            // 显示 loading
            if (loadingLayout != null) {
                // An empty message falls back to the default loading text.
                loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                loadingText.setText(msg.isEmpty() ? "加载中..." : msg);
            }
        }
    }

    /**
     * 支付宝回调接口
     */
    private class AliPayResultListener implements AliPayCallback {
        @Override
        public void onPaySuccess(String result) {
            // 支付宝支付完成
        }

        @Override
        public void onPayFail(String error) {
            // 支付宝支付失败
            failMessage = error;
            payFailed = true;
            closeDialog();
        }

        @Override
        public void onPayCancel() {
            // 支付宝支付取消
            evaluateWebSdkCall("aliPayCancel()");
        }
    }

    private class PayWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成后，延迟通知H5当前WebView尺寸
            if (view != null) {
                // The 200 ms delay gives the page time to lay out before it receives the size.
                view.postDelayed(() -> {
                    notifyWebViewSizeChanged();
                }, 200);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every navigation first passes the original page address and the target URL to
            // keepOnlyForOrigin, then loads the target in this same WebView; returning true stops
            // the default handling.
            payWebViewJs.keepOnlyForOrigin(webView, payPageUri, url);
            webView.loadUrl(url);
            return true;
        }
    }

    private boolean handleWeixinScheme(String url) {
        // Only URLs with this prefix are handed to an external activity; any other URL returns
        // false and the WebView loads it itself.
        if (url.startsWith("weixin://wap/pay?")) {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivityForResult(intent, weixinRequestCode);
            return true;
        }
        return false;
    }

    // 调用微信
    private void openWeixinPay(String url, String httpReferrer) {
        // If the weixin app is missing, only a toast is shown and the dialog stays open.
        if (!ScreenFitUtils.isWeixinAvilible(activity)) {
            ToastUtils2.show(activity, "未安装微信");
            return;
        }
        // Only one weixin WebView exists at a time; a previous one is destroyed before it is
        // replaced.
        if (weixinWebView != null) weixinWebView.destroy();
        // This WebView is never added to the container; it only loads the pay URL so that its
        // redirect to the weixin scheme can be caught in ReferrerWebViewClient.
        WebView webView = new WebView(activity);
        weixinWebView = webView;
        // 设置WebView的属性
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new ReferrerWebViewClient());
        HashMap<String, String> map = new HashMap<>();
        // The pay URL is requested with the Referer header supplied by the page.
        map.put("Referer", httpReferrer);
        webView.loadUrl(url, map);
    }

    private class ReferrerWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成
            if (loadingLayout != null) {
                // Hides the page's loading overlay once the weixin page has loaded.
                loadingLayout.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleWeixinScheme(url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, android.net.http.SslError sslError) {
            // 证书校验失败时不继续加载
            sslErrorHandler.cancel();
        }
    }

    // 调用 WEBSDK 对象
    private void evaluateWebSdkCall(String funCall) {
        if (webView != null) {
            // Does nothing once dismiss has destroyed the WebView.
            webView.evaluateJavascript("javascript:WEBSDK." + funCall, null);
        }
    }
}
