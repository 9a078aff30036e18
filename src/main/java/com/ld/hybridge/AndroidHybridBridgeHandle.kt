/*
 * Connects a WebView to a HybridBridgeRuntime on Android. install() registers an origin-restricted
 * web message listener that passes string envelopes to the runtime and sends replies back through
 * the sender's reply proxy. It then sets up how the Web SDK script reaches pages: managed by the
 * web, injected at document start, or injected late after a page finishes. Transport, delivery and
 * early-availability fields are pushed to onStatusChanged when install, navigation, late injection
 * or destroy change them. onPageStarted advances a navigation generation so late-injection
 * callbacks from older pages are dropped. destroy tears everything down once, isolating each step.
 */
package com.ld.hybridge

import android.os.Looper
import android.webkit.WebView
import androidx.webkit.ScriptHandler
import androidx.webkit.WebViewCompat

class AndroidHybridBridgeHandle(
    private val webView: WebView,
    private val runtime: HybridBridgeRuntime,
    private val policy: CapabilityPolicy,
    val webSdkDelivery: WebSdkDelivery,
    private val webSdkScript: String?,
    private val logger: BridgeLogger,
    private val onStatusChanged: (AndroidHybridBridgeStatus) -> Unit,
) : HybridBridgeHandle {
    /**
     * Set only by destroy. Afterwards emits return false, page callbacks do nothing and
     * transportAvailable is false.
     */
    private var destroyed = false
    var transportStatus = AndroidBridgeTransportStatus.Unavailable
        private set
    /**
     * Starts as WebManaged or LateInjectionPending. install may raise it to
     * DocumentStartInstalled, and onPageFinished may raise it to LateInjected.
     */
    var deliveryStatus =
        if (webSdkDelivery == WebSdkDelivery.WebManaged) {
            AndroidWebSdkDeliveryStatus.WebManaged
        } else {
            AndroidWebSdkDeliveryStatus.LateInjectionPending
        }
        private set
    /**
     * True only when the SDK is present from document start, either because the web manages it or
     * because the document-start script was installed.
     */
    var earlyAvailability = webSdkDelivery == WebSdkDelivery.WebManaged
        private set

    /**
     * Decides whether destroy must call removeWebMessageListener.
     */
    private var listenerInstalled = false
    private var scriptHandler: ScriptHandler? = null
    /**
     * Increases on each page start. The evaluateJavascript callback compares against it to drop
     * results from superseded pages.
     */
    private var navigationGeneration = 0L

    private fun checkMainThread(operation: String) {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "HybridBridge." + operation + " must be called on the Android main thread"
        }
    }

    private fun installTransport() {
        val origins = policy.androidAllowedOriginRules()
        // With no allowed origins or no native mode support, no listener is registered and the
        // transport stays Unavailable.
        if (origins.isEmpty() || !HybridBridge.isNativeModeAvailable()) {
            transportStatus = AndroidBridgeTransportStatus.Unavailable
            return
        }
        runCatching {
            WebViewCompat.addWebMessageListener(
                webView,
                "__hybridgeTransport",
                origins,
            ) { _, message, sourceOrigin, isMainFrame, replyProxy ->
                val envelope = message.hybridgeStringData(logger) ?: return@addWebMessageListener
                runtime.receive(
                    envelope,
                    sourceOrigin.toString().removeSuffix("/"),
                    isMainFrame,
                ) { response, onDelivered ->
                    deliverAndroidBridgeMessage(response, onDelivered, logger) { message ->
                        replyProxy.postMessage(message)
                    }
                }
            }
            // These flags are set only after addWebMessageListener returns. If it throws,
            // listenerInstalled stays false and destroy skips removal.
            listenerInstalled = true
            transportStatus = AndroidBridgeTransportStatus.WebMessageListener
        }.onFailure { throwable ->
            transportStatus = AndroidBridgeTransportStatus.Unavailable
            logger.error(
                "HybridgeKit failed to install origin-aware WebMessage transport",
                throwable,
            )
            reportTransportFailure(logger)
        }
    }

    private fun installWebSdkDelivery() {
        if (webSdkDelivery == WebSdkDelivery.WebManaged) {
            deliveryStatus = AndroidWebSdkDeliveryStatus.WebManaged
            earlyAvailability = true
            return
        }

        val origins = policy.androidAllowedOriginRules()
        // Native-managed delivery without origins or document-start support falls back to
        // injection in onPageFinished.
        if (origins.isEmpty() || !HybridBridge.isDocumentStartScriptSupported()) {
            deliveryStatus = AndroidWebSdkDeliveryStatus.LateInjectionPending
            earlyAvailability = false
            return
        }

        runCatching {
            // If no script was given, requireNotNull throws and runCatching routes that into the
            // failure branch, which leaves late injection pending.
            WebViewCompat.addDocumentStartJavaScript(webView, requireNotNull(webSdkScript), origins)
        }.onSuccess { handler ->
            scriptHandler = handler
            deliveryStatus = AndroidWebSdkDeliveryStatus.DocumentStartInstalled
            earlyAvailability = true
        }.onFailure { throwable ->
            deliveryStatus = AndroidWebSdkDeliveryStatus.LateInjectionPending
            earlyAvailability = false
            logger.error("HybridgeKit document-start Web SDK installation failed", throwable)
        }
    }

    private fun notifyStatus() {
        onStatusChanged(AndroidHybridBridgeStatus(transportStatus, deliveryStatus, earlyAvailability))
    }

    /**
     * True only while the handle is not destroyed and the listener install succeeded.
     */
    override val transportAvailable: Boolean
        get() = !destroyed &&
            listenerInstalled &&
            transportStatus == AndroidBridgeTransportStatus.WebMessageListener

    /**
     * Both install steps run before the single status notification and the diagnostic, so each
     * reports the final state.
     */
    internal fun install() {
        installTransport()
        installWebSdkDelivery()
        notifyStatus()
        reportDiagnostic(logger, BridgeDiagnosticEvent(
            kind = BridgeDiagnosticKind.InstallCompleted,
            timestampEpochMilliseconds = System.currentTimeMillis(),
            transportAvailable = transportAvailable,
        ))
    }

    /**
     * The namespace is validated once here. The returned handle checks destroyed on every emit, so
     * it becomes inert after destroy.
     */
    override fun namespace(name: String): HybridBridgeNamespaceHandle {
        checkMainThread("namespace")
        runtime.requireNamespace(name)
        val namespaceName = name
        return object : HybridBridgeNamespaceHandle {
            override val name: String = namespaceName

            override fun emit(event: String, payload: BridgeJsonValue): Boolean {
                checkMainThread("emit")
                return if (destroyed) false else runtime.emit(namespaceName, event, payload)
            }
        }
    }

    override fun destroy() {
        checkMainThread("destroy")
        // Repeat calls return here, so cleanup and DestroyCompleted happen at most once.
        if (destroyed) return
        destroyed = true
        // Each cleanup step is wrapped separately, so a failure is logged and the remaining steps
        // still run. The outcomes decide cleanupSucceeded.
        val cleanupOutcomes = mutableListOf(
            runCatching { runtime.destroy() }
                .onFailure { throwable ->
                    logAndroidFailure(
                        logger,
                        "HybridgeKit failed to destroy the Android bridge runtime",
                        throwable,
                    )
                },
            runCatching { scriptHandler?.remove() }
                .onFailure { throwable ->
                    logAndroidFailure(logger, "HybridgeKit failed to remove document-start Web SDK", throwable)
                },
        )
        scriptHandler = null
        if (listenerInstalled) {
            cleanupOutcomes += runCatching {
                WebViewCompat.removeWebMessageListener(webView, "__hybridgeTransport")
            }.onFailure { throwable ->
                logAndroidFailure(logger, "HybridgeKit failed to remove WebMessage listener", throwable)
            }
            listenerInstalled = false
        }
        // The transport is marked Unavailable even if listener removal failed. The delivery status
        // is left as it was.
        transportStatus = AndroidBridgeTransportStatus.Unavailable
        notifyStatus()
        reportDiagnostic(logger, BridgeDiagnosticEvent(
            kind = BridgeDiagnosticKind.DestroyCompleted,
            timestampEpochMilliseconds = System.currentTimeMillis(),
            cleanupSucceeded = cleanupOutcomes.all { it.isSuccess },
        ))
    }

    fun onPageStarted(url: String?) {
        checkMainThread("onPageStarted")
        if (destroyed) return
        // Bumping the generation here invalidates any pending late-injection result from the
        // previous page.
        navigationGeneration += 1
        // A failed session end is only logged, so the delivery status update still happens.
        runCatching { runtime.endSession() }
            .onFailure { throwable ->
                logAndroidFailure(
                    logger,
                    "HybridgeKit failed to end the previous Android bridge session",
                    throwable,
                )
            }
        // Listeners are notified only when the recomputed delivery status actually differs.
        val nextStatus = deliveryStatusOnNavigationStarted(webSdkDelivery, deliveryStatus)
        if (nextStatus != deliveryStatus) {
            deliveryStatus = nextStatus
            notifyStatus()
        }
    }

    fun onPageFinished(url: String?) {
        checkMainThread("onPageFinished")
        // Late injection applies only to a live, native-managed handle still waiting to inject.
        if (destroyed ||
            webSdkDelivery != WebSdkDelivery.NativeManaged ||
            deliveryStatus != AndroidWebSdkDeliveryStatus.LateInjectionPending
        ) {
            return
        }
        // Both the reported url and the WebView's current url must pass
        // lateInjectionUrlsAreTrusted before the script runs.
        if (!lateInjectionUrlsAreTrusted(url, webView.url, policy)) return

        // Captured before evaluating, so the callback can tell whether another navigation started
        // in the meantime.
        val currentGeneration = navigationGeneration
        val script = webSdkScript ?: return
        // The script's result value is ignored. The callback only records LateInjected.
        webView.evaluateJavascript(script) {
            // Ignore results from a navigation that has since been superseded.
            if (!destroyed && navigationGeneration == currentGeneration) {
                deliveryStatus = AndroidWebSdkDeliveryStatus.LateInjected
                notifyStatus()
            }
        }
    }
}
