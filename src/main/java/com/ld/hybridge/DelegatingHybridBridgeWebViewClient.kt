/*
 * Wraps an optional WebViewClient supplied by the host so the bridge can watch page loads without
 * displacing that client. Each override hands the callback to the delegate when one is set and
 * otherwise to the base WebViewClient. Only onPageStarted and onPageFinished add anything of their
 * own: they first report the URL to the bridge handle, then forward as usual. With a null delegate
 * the class behaves like a plain WebViewClient plus those two notifications.
 */
package com.ld.hybridge

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

/**
 * Keeps existing WebView client behavior while forwarding page start and finish events to the bridge.
 */
internal class DelegatingHybridBridgeWebViewClient(
    private val bridge: AndroidHybridBridgeHandle,
    private val delegate: WebViewClient?,
) : WebViewClient() {
    override fun doUpdateVisitedHistory(
        view: WebView,
        url: String,
        isReload: Boolean,
    ) {
        // When a delegate is present its call yields Unit, which is non-null, so the elvis falls
        // through to the base implementation only when delegate is null; the same holds for every
        // void callback below.
        delegate?.doUpdateVisitedHistory(view, url, isReload) ?: super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onFormResubmission(
        view: WebView,
        dontResend: Message,
        resend: Message,
    ) {
        delegate?.onFormResubmission(view, dontResend, resend) ?: super.onFormResubmission(view, dontResend, resend)
    }

    override fun onLoadResource(
        view: WebView,
        url: String,
    ) {
        delegate?.onLoadResource(view, url) ?: super.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(
        view: WebView,
        url: String,
    ) {
        delegate?.onPageCommitVisible(view, url) ?: super.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(
        view: WebView,
        url: String,
    ) {
        // The bridge is told before the delegate runs, so its page state is already updated when
        // host code sees the finish event, even if the delegate throws.
        bridge.onPageFinished(url)
        delegate?.onPageFinished(view, url) ?: super.onPageFinished(view, url)
    }

    override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?,
    ) {
        // Same ordering as onPageFinished: the bridge records the new URL before the delegate or
        // base client reacts.
        bridge.onPageStarted(url)
        delegate?.onPageStarted(view, url, favicon) ?: super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedClientCertRequest(
        view: WebView,
        request: ClientCertRequest,
    ) {
        delegate?.onReceivedClientCertRequest(view, request) ?: super.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String,
    ) {
        // The deprecated base call is wrapped in run so the suppression can annotate it as an
        // expression on the right side of the elvis.
        delegate?.onReceivedError(view, errorCode, description, failingUrl) ?: run {
            @Suppress("DEPRECATION")
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        delegate?.onReceivedError(view, request, error) ?: super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String,
    ) {
        delegate?.onReceivedHttpAuthRequest(view, handler, host, realm)
            ?: super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        delegate?.onReceivedHttpError(view, request, errorResponse) ?: super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedLoginRequest(
        view: WebView,
        realm: String,
        account: String?,
        args: String,
    ) {
        delegate?.onReceivedLoginRequest(view, realm, account, args)
            ?: super.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError,
    ) {
        delegate?.onReceivedSslError(view, handler, error) ?: super.onReceivedSslError(view, handler, error)
    }

    /**
     * WebView only invokes this on API 26 and later. A delegate's true or false is returned as is;
     * without a delegate the base result is returned, which under the WebView contract means the
     * render process loss is not treated as handled.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail,
    ): Boolean =
        delegate?.onRenderProcessGone(view, detail) ?: super.onRenderProcessGone(view, detail)

    /**
     * WebView only invokes this on API 27 and later; with no delegate the base client decides how
     * to answer the Safe Browsing hit.
     */
    @RequiresApi(Build.VERSION_CODES.O_MR1)
    override fun onSafeBrowsingHit(
        view: WebView,
        request: WebResourceRequest,
        threatType: Int,
        callback: SafeBrowsingResponse,
    ) {
        delegate?.onSafeBrowsingHit(view, request, threatType, callback)
            ?: super.onSafeBrowsingHit(view, request, threatType, callback)
    }

    override fun onScaleChanged(
        view: WebView,
        oldScale: Float,
        newScale: Float,
    ) {
        delegate?.onScaleChanged(view, oldScale, newScale) ?: super.onScaleChanged(view, oldScale, newScale)
    }

    override fun onTooManyRedirects(
        view: WebView,
        cancelMsg: Message,
        continueMsg: Message,
    ) {
        delegate?.onTooManyRedirects(view, cancelMsg, continueMsg) ?: super.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(
        view: WebView,
        event: KeyEvent,
    ) {
        delegate?.onUnhandledKeyEvent(view, event) ?: super.onUnhandledKeyEvent(view, event)
    }

    /**
     * The delegate returns a nullable response, so a null from it cannot be told apart from having
     * no delegate and the base implementation is consulted as well; only a non-null response from
     * the delegate skips the base call.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? =
        delegate?.shouldInterceptRequest(view, request) ?: super.shouldInterceptRequest(view, request)

    /**
     * The same null fall-through applies to this deprecated URL-based overload.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        url: String,
    ): WebResourceResponse? {
        @Suppress("DEPRECATION")
        return delegate?.shouldInterceptRequest(view, url) ?: super.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideKeyEvent(
        view: WebView,
        event: KeyEvent,
    ): Boolean =
        delegate?.shouldOverrideKeyEvent(view, event) ?: super.shouldOverrideKeyEvent(view, event)

    /**
     * A Boolean from the delegate is never null, so when a delegate exists its decision on whether
     * to take over the navigation is final and the base is not asked.
     */
    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean =
        delegate?.shouldOverrideUrlLoading(view, request) ?: super.shouldOverrideUrlLoading(view, request)

    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String,
    ): Boolean {
        @Suppress("DEPRECATION")
        return delegate?.shouldOverrideUrlLoading(view, url) ?: super.shouldOverrideUrlLoading(view, url)
    }
}
