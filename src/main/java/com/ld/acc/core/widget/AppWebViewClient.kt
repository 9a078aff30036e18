/*
 * Connects one WebView's page lifecycle to its view model. It serves requests from the asset
 * loader first, answers the local proxy's login prompts, and decides where clicked links go. Each
 * onPageStarted clears the shared injectState and hasMainFrameErrorInCurrentLoad flags. A
 * main-frame error sets the error flag again, and onPageCommitVisible reads it before clearing the
 * view-model error. onPageFinished waits 100 ms before marking the page loaded and checking the
 * scroll position. The start script runs only while the shared Ref flag is false, and nothing in
 * this class sets that flag.
 */
package com.ld.acc.core.widget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import androidx.webkit.WebViewAssetLoader
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.jvm.internal.Ref

class AppWebViewClient(
    private val proxyConfig: WebProxyConfig?,
    private val control: WebViewControl,
    private val assetLoader: WebViewAssetLoader,
    private val context: Context,
    private val url: String,
    private val shouldOverrideUrl: (String) -> Unit,
    private val scriptContent: String?,
    private val isStartScriptInjected: Ref.BooleanRef,
    private val injectState: MutableState<Boolean>,
    private val hasMainFrameErrorInCurrentLoad: MutableState<Boolean>
) : WebViewClient() {
    /**
     * No-op callback, so the result of the start script is thrown away.
     */
    private val ignoreStartedUrl: (String) -> Unit = {}

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        view?.let {
            // Runs on every history update, so in-page navigations also refresh the back button
            // state, not just page start and finish.
            control.viewModel.updateCanGoBack(it.canGoBack())
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // 先交给 AssetLoader 处理
        val intercepted = request?.url?.let { assetLoader.shouldInterceptRequest(it) }
        // A null from the loader means it does not serve this URL, so the request goes through
        // normal loading.
        if (intercepted != null) return intercepted
        return super.shouldInterceptRequest(view, request)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        // The error flag stays set from onReceivedError until the next onPageStarted, so showing
        // an error page does not wipe the error just recorded.
        if (!hasMainFrameErrorInCurrentLoad.value) {
            control.viewModel.clearError()
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        // 如果没有配置代理认证信息，使用默认行为
        val proxyConfig = proxyConfig ?: run {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
            return
        }

        // 验证用户名和密码是否有效，且只回应本地代理（127.0.0.1）自己的认证请求
        if (proxyConfig.username.isNullOrEmpty() || proxyConfig.password.isNullOrEmpty() || host != "127.0.0.1") {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
            return
        }
        // 使用提供的用户名和密码进行代理认证
        handler?.proceed(proxyConfig.username, proxyConfig.password)
    }

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // didCrash() exists only from API 26, so older devices log the raw detail object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SentryLogcatAdapter.d(
                "WebViewClient",
                "onRenderProcessGone: 渲染进程崩溃 - didCrash=${detail?.didCrash()}"
            )
        } else {
            SentryLogcatAdapter.d("WebViewClient", "onRenderProcessGone: 渲染进程崩溃 - detail=$detail")
        }
        try {
            // 标记当前 WebView 准备回收（强制清理，因为进程已经崩溃）
            control.viewModel.webViewManager.recycle(view, forceClear = true)
        } catch (e: Exception) {
            // A failure while recycling is only logged, so the method still returns true.
            SentryLogcatAdapter.d("WebViewClient", "onRenderProcessGone: 清理崩溃 WebView 失败 - ${e.message}")
        }
        // 返回 true 表示已处理，不会崩溃应用
        return true
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        SentryLogcatAdapter.d("WebViewManager", "WebView 加载错误: ${error?.description}")
        // Failures in subresources such as images are only logged. A main-frame failure flags the
        // load, stores the error and marks the page loaded, so the UI stops waiting for it.
        if (request?.isForMainFrame == true) {
            hasMainFrameErrorInCurrentLoad.value = true
            control.viewModel.updateError(error.toMainFrameException())
            control.markPageLoaded()
        }
    }


    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Returning false lets the WebView load the request as usual.
        if (view == null || request == null) return false
        val url = request.url.toString()
        // DeepLink 交给 WebViewDeepLinkHandler 处理
        if (WebViewDeepLinkHandler.handleIfNeeded(url, control.viewModel.navigator)) return true
        // 用户手势触发的新网络链接交给外部回调处理
        if (request.hasGesture() && !request.isRedirect && URLUtil.isNetworkUrl(url) && url != this.url) {
            // For example, a tap on a link to another https page goes to the callback and the
            // WebView stays put. Redirects, script navigations and the starting URL itself load in
            // place.
            shouldOverrideUrl(url)
            return true
        }
        // 处理scheme跳转
        if (!URLUtil.isValidUrl(url)) {
            try {
                // Reached for URLs that URLUtil does not treat as valid, such as app schemes.
                // Intent.ACTION_VIEW gives them to whichever activity claims them.
                view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                return true
            } catch (e: Exception) {
                SentryLogcatAdapter.d(
                    AppWebViewClient::class.java.name,
                    "shouldOverrideUrlLoading: 启动外部应用失败 - ${e.message}"
                )
            }
            // Returns true even when no activity could open the link, so the WebView never tries
            // to load it itself.
            return true
        }
        // Valid URLs that get here, such as redirects, link loads without a gesture, or the
        // starting URL, stay in the WebView.
        return false
    }

    override fun onPageStarted(
        view: WebView,
        url: String?,
        favicon: Bitmap?
    ) {
        super.onPageStarted(view, url, favicon)
        // Reset for each load, so onProgressChanged can inject its script again on this page.
        injectState.value = false
        hasMainFrameErrorInCurrentLoad.value = false
        control.viewModel.updateCanGoBack(view.canGoBack())
        if (!scriptContent.isNullOrEmpty() && !isStartScriptInjected.element) {
            view.evaluateJavascript(scriptContent, ignoreStartedUrl)
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        injectState.value = false
        control.viewModel.updateCanGoBack(view.canGoBack())
        // Posted through the view's message queue, so both steps run 100 ms after the finish
        // callback.
        view.postDelayed(
            { onPageFinishedDelayed(control, view) },
            100
        )
    }

    /**
     * markPageLoaded runs before the scroll check, both on the view that finished loading.
     */
    private fun onPageFinishedDelayed(control: WebViewControl, view: WebView) {
        control.markPageLoaded()
        control.checkAndSetScrolledToBottomIfNeeded(view)
    }

}
