package com.ld.hybridge

import androidx.webkit.WebMessageCompat
import java.net.URI

/** Name of the JavaScript object used as the Android bridge transport. */
public const val HybridBridgeAndroidTransportName: String = "__hybridgeTransport"

/**
 * A single "*" rule covers every host when all hosts are trusted; otherwise one rule per
 * configured origin.
 */
internal fun CapabilityPolicy.androidAllowedOriginRules(): Set<String> = if (trustsAllHosts) {
    setOf("*")
} else {
    origins.keys.mapTo(linkedSetOf()) { it.value }
}

/**
 * Posts exactly one encoded JavaScript value and always resumes the runtime through [onDelivered].
 * Synchronous WebView failures are contained here, logged and reported as a transport failure.
 */
public fun deliverAndroidBridgeMessage(
    messageJson: String,
    onDelivered: () -> Unit,
    logger: BridgeLogger,
    postMessage: (String) -> Unit,
) {
    try {
        postMessage(messageJson)
    } catch (e: Throwable) {
        // The logging helpers swallow their own failures, and finally still resumes the runtime if
        // anything here throws.
        try {
            logAndroidFailure(logger, "HybridgeKit failed to deliver an Android bridge message", e)
            reportTransportFailure(logger)
        } finally {
            onDelivered()
        }
        // Return so onDelivered runs exactly once on the failure path.
        return
    }

    onDelivered()
}

/**
 * For a native-managed Web SDK that is pending late injection or was late-injected, a new
 * navigation puts the status back to pending late injection.
 */
public fun deliveryStatusOnNavigationStarted(
    webSdkDelivery: WebSdkDelivery,
    current: AndroidWebSdkDeliveryStatus,
): AndroidWebSdkDeliveryStatus = if (
    webSdkDelivery == WebSdkDelivery.NativeManaged &&
    (
        current == AndroidWebSdkDeliveryStatus.LateInjectionPending ||
            current == AndroidWebSdkDeliveryStatus.LateInjected
        )
) {
    AndroidWebSdkDeliveryStatus.LateInjectionPending
} else {
    current
}

/** Reads only a string envelope. Null contents are read as an empty string. */
public fun WebMessageCompat.hybridgeStringData(logger: BridgeLogger): String? =
    if (type != WebMessageCompat.TYPE_STRING) {
        logger.error("HybridgeKit rejected a non-string Android bridge envelope")
        null
    } else {
        data.orEmpty()
    }

private fun isTrustedPageUrl(policy: CapabilityPolicy, url: String?): Boolean {
    val origin = runCatching {
        // A null URL, or one that URI or parseObserved rejects, becomes null through runCatching
        // and counts as untrusted.
        val parsed = URI(url ?: return false)
        val port = parsed.port.takeIf { it >= 0 }?.let { ":$it" }.orEmpty()
        TrustedOrigin.parseObserved("${parsed.scheme}://${parsed.host}$port")
    }.getOrNull() ?: return false

    return policy.isTrusted(origin)
}

/** Both the finished and the current page URL must be trusted. */
public fun lateInjectionUrlsAreTrusted(
    finishedPageUrl: String?,
    currentPageUrl: String?,
    policy: CapabilityPolicy,
): Boolean =
    isTrustedPageUrl(policy, finishedPageUrl) && isTrustedPageUrl(policy, currentPageUrl)

/**
 * A throwing logger must not escape, since this runs inside delivery error handling.
 */
internal fun logAndroidFailure(logger: BridgeLogger, message: String, throwable: Throwable) {
    runCatching { logger.error(message, throwable) }
}

/**
 * Diagnostic failures are dropped so reporting never interrupts the caller.
 */
internal fun reportDiagnostic(logger: BridgeLogger, event: BridgeDiagnosticEvent) {
    runCatching { logger.diagnostic(event) }
}

internal fun reportTransportFailure(logger: BridgeLogger) {
    reportDiagnostic(
        logger,
        BridgeDiagnosticEvent(BridgeDiagnosticKind.TransportFailed, System.currentTimeMillis()),
    )
}
