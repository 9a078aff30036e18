package com.ld.acc.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Environment
import android.os.Looper
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import com.ld.acc.core.net.download.DownloadManager
import com.ld.acc.core.util.LogUtils
import dagger.Lazy
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * WebView 复用池
 *
 * prepare 预创建一个 WebView；obtain 取出（可复用时沿用上次的页面、返回键配置与 H5 桥）；recycle 回收或销毁。
 * 网页发起的文件下载交给 [DownloadManager]。
 */
@Singleton
class WebViewManager @Inject constructor() {

    @Inject
    lateinit var downloadManager: Lazy<DownloadManager>

    /** 预创建、尚未使用的 WebView */
    private var preparedWebView: WebView? = null

    /** 可复用的 WebView（按页面地址） */
    private val reusableWebViews = LinkedHashMap<String, WebView>()

    private val backConfigs = HashMap<WebView, WebBackConfig>()
    private val hybridBridges = HashMap<WebView, Any>()

    /**
     * 主线程预创建一个 WebView，缩短首个网页的打开时间
     */
    fun prepare(context: Context) {
        if (Looper.myLooper() != Looper.getMainLooper() || preparedWebView != null) return
        try {
            preparedWebView = createWebView(context.applicationContext)
        } catch (e: Exception) {
            LogUtils.e(TAG, "预创建 WebView 失败", e)
        }
    }

    /**
     * 取出 WebView：reuseWebView 时优先沿用同一地址的 WebView，否则用预创建的或新建一个
     */
    fun obtain(
        context: Context,
        url: String,
        proxyConfig: WebProxyConfig?,
        reuseWebView: Boolean,
        hybridBridgeOrigin: String?,
    ): WebView {
        WebProxyConfig.applyProxy(context, proxyConfig)
        val webView = (if (reuseWebView) reusableWebViews.remove(url) else null)
            ?: preparedWebView?.also { preparedWebView = null }
            ?: createWebView(context)
        (webView.context as? MutableContextWrapper)?.baseContext = context
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.tag = url
        LogUtils.d(TAG, "obtain: $url, reuse=$reuseWebView, origin=$hybridBridgeOrigin")
        return webView
    }

    /** 复用的 WebView 沿用上次保存的返回键配置 */
    fun resolveBackConfig(webView: WebView, backConfig: WebBackConfig, reuseWebView: Boolean): WebBackConfig =
        if (reuseWebView) backConfigs[webView] ?: backConfig else backConfig

    fun updateBackConfig(webView: WebView, backConfig: WebBackConfig, reuseWebView: Boolean) {
        if (reuseWebView) backConfigs[webView] = backConfig
    }

    /**
     * 每个 WebView 只安装一次 H5 桥，复用时返回已安装的桥
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> bindHybridBridge(webView: WebView, install: () -> T): T =
        hybridBridges.getOrPut(webView) { install() } as T

    /**
     * 回收：forceClear 时销毁，否则留作同一地址下次复用
     */
    fun recycle(webView: WebView, forceClear: Boolean) {
        (webView.parent as? ViewGroup)?.removeView(webView)
        val url = webView.tag as? String
        if (forceClear || url == null) {
            release(webView)
            return
        }
        reusableWebViews.remove(url)?.takeIf { it !== webView }?.let { release(it) }
        (webView.context as? MutableContextWrapper)?.let { it.baseContext = it.applicationContext }
        reusableWebViews[url] = webView
    }

    /** 释放全部 WebView */
    fun destroy() {
        reusableWebViews.values.toList().forEach { release(it) }
        reusableWebViews.clear()
        preparedWebView?.let { release(it) }
        preparedWebView = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(context: Context): WebView =
        WebView(MutableContextWrapper(context)).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            setDownloadListener { url, _, contentDisposition, mimeType, _ ->
                val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
                val appContext = this@apply.context.applicationContext
                val dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: appContext.filesDir
                downloadManager.get().startDownloadAsync(url, File(dir, fileName).path)
            }
        }

    private fun release(webView: WebView) {
        backConfigs.remove(webView)
        hybridBridges.remove(webView)
        try {
            webView.stopLoading()
            webView.destroy()
        } catch (e: Exception) {
            LogUtils.e(TAG, "销毁 WebView 失败", e)
        }
    }

    companion object {
        private const val TAG = "WebViewManager"
    }
}
