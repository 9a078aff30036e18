/*
 * Installs the bridge on a WebView from the main thread. It builds the web SDK installation
 * script, creates a runtime that holds the namespaces and capability policy, wraps both in an
 * Android handle, and installs that handle before returning it. The two feature checks report
 * whether the running WebView supports web message listeners and document-start scripts.
 */
package com.ld.hybridge

import android.os.Looper
import android.webkit.WebView

import androidx.webkit.WebViewFeature

import java.util.UUID

/** Entry point for installing the hybrid bridge on a WebView. */
object HybridBridge {
    fun isNativeModeAvailable(): Boolean =
        WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)

    fun isDocumentStartScriptSupported(): Boolean =
        WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)

    fun install(
        webView: WebView,
        namespaces: List<BridgeNamespace>,
        policy: CapabilityPolicy,
        webSdkDelivery: WebSdkDelivery,
        logger: BridgeLogger = BridgeLogger.NoOp,
        onStatusChanged: (AndroidHybridBridgeStatus) -> Unit = {},
        legacyV1Compatibility: LegacyV1Compatibility? = null,
    ): AndroidHybridBridgeHandle {
        // The check runs first, so a call from another thread throws before any script, runtime or
        // handle is built.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("HybridBridge.install must be called on the Android main thread")
        }

        val installationScript = webSdkInstallationScript(webSdkDelivery, namespaces, legacyV1Compatibility)
        // The session id generator strips the four dashes from a 36-character UUID string, leaving 32 hex
        // characters per id.
        val runtime =
            HybridBridgeRuntime(
                namespaces = namespaces,
                policy = policy,
                sessionIdGenerator = { UUID.randomUUID().toString().replace("-", "") },
                nowEpochMilliseconds = System::currentTimeMillis,
                logger = logger,
            )
        val handle =
            AndroidHybridBridgeHandle(
                webView = webView,
                runtime = runtime,
                policy = policy,
                webSdkDelivery = webSdkDelivery,
                webSdkScript = installationScript,
                logger = logger,
                onStatusChanged = onStatusChanged,
            )
        // The handle is returned only after install completes, so a caller never receives a handle
        // that has not been installed.
        handle.install()
        return handle
    }
}
