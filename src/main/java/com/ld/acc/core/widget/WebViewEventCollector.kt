/*
 * Lets WebViewControl drive the current WebView. collect() reads webView.value once and hands
 * handleControlEvents lambdas tied to that instance, for scripts, reload, history, URL loading and
 * going back. If no WebView is set when collect starts, it returns at once, and a WebView set
 * later needs collect to run again.
 */
package com.ld.acc.core.widget

import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.runtime.MutableState

class WebViewEventCollector(
    private val webView: MutableState<WebView?>,
    private val control: WebViewControl
) {
    /**
     * Scroll-change values are accepted and ignored.
     */
    private val ignoreFunctionResult: (Int) -> Unit = { ignoreResult(it) }

    suspend fun collect() {
        webView.value?.let { wv ->
            control.handleControlEvents(
                initScrollY = wv.scrollY,
                evaluateJavascript = { script, callback -> evaluateScript(wv, script, callback) },
                reload = { reload(wv) },
                clearHistory = { clearHistory(wv) },
                loadUrl = { loadUrl(wv, it) },
                goBack = { goBackIfPossible(wv, control) },
                onScrollChanged = ignoreFunctionResult
            )
        }
    }

    private fun ignoreResult(value: Int) = Unit

    private fun evaluateScript(
        targetWebView: WebView,
        script: String,
        callback: ValueCallback<String>?
    ) {
        // A null script result reaches the caller as an empty string.
        targetWebView.evaluateJavascript(script) { result ->
            callback?.onReceiveValue(result.orEmpty())
        }
    }

    private fun reload(targetWebView: WebView) {
        targetWebView.reload()
    }

    private fun clearHistory(targetWebView: WebView) {
        targetWebView.clearHistory()
    }

    private fun loadUrl(targetWebView: WebView, url: String) {
        targetWebView.loadUrl(url)
    }

    private fun goBackIfPossible(targetWebView: WebView, control: WebViewControl) {
        if (targetWebView.canGoBack()) targetWebView.goBack()
        // Runs even when going back was not possible, so the view model always gets the current
        // state. For example, after going back to the first entry it becomes false.
        control.viewModel.updateCanGoBack(targetWebView.canGoBack())
    }
}
