/*
 * Installs a JavaScript bridge on a WebView that exposes the "ldboost" capabilities only to one
 * trusted origin and returns an object that manages it. install first builds the replaceable
 * callbacks and the operations that call them, then the namespace registrations, access policy and
 * logger, and passes them to HybridBridge.install together with the legacy v1 method mapping. The
 * returned instance can wrap WebViewClients, swap callbacks through updateBindings, and tear
 * everything down with detach or destroy. The top-level lists drive both registration and policy,
 * and the origin helper reduces a URL to the form used as a trusted origin.
 */
package com.ld.acc.core.widget

import android.webkit.WebView
import android.webkit.WebViewClient
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.OpenRouterResultContract
import com.ld.acc.core.util.LogUtils
import com.ld.hybridge.AndroidHybridBridgeHandle
import com.ld.hybridge.BridgeLogger
import com.ld.hybridge.HybridBridge
import com.ld.hybridge.HybridBridgeWebViewClient
import com.ld.hybridge.WebSdkDelivery
import com.ld.hybridge.bridgeNamespace
import com.ld.hybridge.capabilityPolicy
import com.ld.hybridge.CapabilityTimeoutPolicy
import com.ld.hybridge.LegacyV1Compatibility
import com.ld.hybridge.legacyV1Compatibility
import java.net.URI

/**
 * Owns the installed handle, the operations and the callback bindings; destroy is the one path
 * that releases all three, while detach releases only the bindings.
 */
class LdBoostHybridBridge private constructor(
    private val handle: AndroidHybridBridgeHandle,
    private val operations: LdBoostBridgeOperations,
    private val bindings: LdBoostBridgeBindings
) {
    companion object {
        fun install(
            webView: WebView,
            trustedOrigin: String,
            userStateReader: UserStateReader,
            appNavigator: AppNavigator,
            accountRepository: AccountRepository,
            openRouterResultContracts: Set<OpenRouterResultContract>,
            onLoginRequested: () -> Unit,
            onLoginFinished: (Boolean) -> Unit,
            onHomeBottomBarVisibleRequested: ((Boolean) -> Boolean)?,
            onBackConfigChanged: (WebBackConfig) -> Unit
        ): LdBoostHybridBridge {
            // The bindings are created first so that operations receive references bound to this
            // bindings object rather than to the lambdas passed in here, which lets updateBindings
            // change later what operations reach.
            val bindings = LdBoostBridgeBindings().apply {
                update(
                    onLoginRequested = onLoginRequested,
                    onLoginFinished = onLoginFinished,
                    onHomeBottomBarVisibleRequested = onHomeBottomBarVisibleRequested,
                    onBackConfigChanged = onBackConfigChanged
                )
            }
            val operations = LdBoostBridgeOperations(
                webView = webView,
                userStateReader = userStateReader,
                appNavigator = appNavigator,
                accountRepository = accountRepository,
                openRouterResultContracts = openRouterResultContracts,
                onLoginRequested = bindings::onLoginRequested,
                onLoginFinished = bindings::onLoginFinished,
                onHomeBottomBarVisibleRequested = bindings::onHomeBottomBarVisibleRequested,
                onBackConfigChanged = bindings::onBackConfigChanged
            )
            // Registers every capability of the "ldboost" namespace with its handler.
            val namespaces = listOf(
                bridgeNamespace("ldboost") {
                    // Each definition is registered with its own timeout policy, and every handler
                    // forwards to operations.invoke with the operation name, so one dispatcher
                    // serves all capabilities.
                    ldBoostCapabilityDefinitions.forEach { definition ->
                        capability(definition.operation, definition.timeoutPolicy) { request ->
                            operations.invoke(definition.operation, request)
                        }
                    }
                }
            )
            // Only the trusted origin may call the "ldboost" capabilities.
            val policy = capabilityPolicy {
                origin(trustedOrigin) {
                    namespace("ldboost") {
                        // This walks the same list used for registration, so every registered
                        // capability is allowed for trustedOrigin and no others; adding a
                        // definition both registers and permits it.
                        ldBoostCapabilityDefinitions.forEach { definition ->
                            invoke(definition.operation)
                        }
                    }
                }
            }
            val logger = object : BridgeLogger {
                override fun debug(message: String) {
                    LogUtils.d("LdBoostHybridBridge", message)
                }

                override fun error(message: String, throwable: Throwable?) {
                    if (throwable == null) {
                        LogUtils.e("LdBoostHybridBridge", message)
                    } else {
                        LogUtils.e("LdBoostHybridBridge", message, throwable)
                    }
                }
            }
            // If installation throws, the objects already created are released and the original
            // throwable is rethrown, so the caller never gets a partly built bridge.
            val installedHandle = try {
                HybridBridge.install(
                    webView,
                    namespaces,
                    policy,
                    WebSdkDelivery.NativeManaged,
                    logger,
                    { status ->
                        LogUtils.d(
                            "LdBoostHybridBridge",
                            "status transport=${status.transport}, delivery=${status.delivery}, " +
                                "early=${status.earlyAvailability}"
                        )
                    },
                    ldBoostLegacyV1Compatibility()
                )
            } catch (throwable: Throwable) {
                // Release what was set up before the failed installation.
                bindings.detach()
                operations.destroy()
                throw throwable
            }
            return LdBoostHybridBridge(
                handle = installedHandle,
                operations = operations,
                bindings = bindings
            )
        }
    }

    fun wrap(delegate: WebViewClient): WebViewClient =
        HybridBridgeWebViewClient.wrap(handle, delegate)

    /**
     * Replaces all four callbacks at once; the operations keep working with the new ones because
     * they were given references into this bindings object.
     */
    fun updateBindings(
        onLoginRequested: () -> Unit,
        onLoginFinished: (Boolean) -> Unit,
        onHomeBottomBarVisibleRequested: ((Boolean) -> Boolean)?,
        onBackConfigChanged: (WebBackConfig) -> Unit
    ) {
        bindings.update(
            onLoginRequested = onLoginRequested,
            onLoginFinished = onLoginFinished,
            onHomeBottomBarVisibleRequested = onHomeBottomBarVisibleRequested,
            onBackConfigChanged = onBackConfigChanged
        )
    }

    /**
     * Unlike destroy, this leaves the handle and operations in place and detaches only the
     * callbacks.
     */
    fun detach() {
        bindings.detach()
    }

    /**
     * The bindings are detached before teardown, and the finally block makes operations.destroy
     * run even when handle.destroy throws.
     */
    fun destroy() {
        bindings.detach()
        try {
            handle.destroy()
        } finally {
            operations.destroy()
        }
    }
}

private const val TAG = "LdBoostHybridBridge"
const val LD_BOOST_LEGACY_NAMESPACE = "ldboost"
/**
 * 15 × 60 × 1000 = 900,000 ms (fifteen minutes). Default and maximum are both set to it.
 */
private const val INTERACTIVE_TIMEOUT_MS = 15 * 60 * 1000L
/**
 * Default and maximum are equal, so interactive capabilities such as openLogin or pay get the full
 * fifteen minutes.
 */
private val interactiveTimeoutPolicy = CapabilityTimeoutPolicy(
  defaultTimeoutMs = INTERACTIVE_TIMEOUT_MS,
  maxTimeoutMs = INTERACTIVE_TIMEOUT_MS
)

// Capabilities registered under the ldboost namespace; interactive ones get the long timeout.
internal val ldBoostCapabilityDefinitions = listOf(
  LdBoostCapabilityDefinition("getUserInfo"),
  LdBoostCapabilityDefinition("openLogin", interactiveTimeoutPolicy),
  LdBoostCapabilityDefinition("getDeviceInfo"),
  LdBoostCapabilityDefinition("getSystemUISize"),
  LdBoostCapabilityDefinition("openWebPage"),
  LdBoostCapabilityDefinition("openRouter", interactiveTimeoutPolicy),
  LdBoostCapabilityDefinition("closePage"),
  LdBoostCapabilityDefinition("setBackHandler"),
  LdBoostCapabilityDefinition("pay", interactiveTimeoutPolicy),
  LdBoostCapabilityDefinition("thirdPay", interactiveTimeoutPolicy),
  LdBoostCapabilityDefinition("getPremiumPackages"),
  LdBoostCapabilityDefinition("getPremiumProPackages"),
  LdBoostCapabilityDefinition("toggleHomeBottomBar"),
  LdBoostCapabilityDefinition("reportDownloadSiteBlock")
)

// Legacy v1 method names and the capability operations they map to.
private val ldBoostLegacyRoutes = listOf(
  LegacyRoute("getUserInfo"),
  LegacyRoute("getUserInfoV2", "getUserInfo"),
  LegacyRoute("openLogin"),
  LegacyRoute("getDeviceInfo"),
  LegacyRoute("getSystemUISize"),
  LegacyRoute("openWebPage"),
  LegacyRoute("openRouter"),
  LegacyRoute("close", "closePage"),
  LegacyRoute("closePage"),
  LegacyRoute("setBackHandler"),
  LegacyRoute("pay"),
  LegacyRoute("thirdPay"),
  LegacyRoute("getPremiumPackages"),
  LegacyRoute("getPremiumProPackages"),
  LegacyRoute("toggleHomeBottomBar"),
  LegacyRoute("reportDownloadSiteBlock")
)

/**
 * Pairs the namespace with each operation in list order, for example "ldboost" to "openLogin"; the
 * linked set keeps that order and would collapse any duplicate operation.
 */
fun ldBoostV2CapabilityRoutes(): Set<Pair<String, String>> = ldBoostCapabilityDefinitions
  .mapTo(linkedSetOf()) { LD_BOOST_LEGACY_NAMESPACE to it.operation }

/**
 * getUserInfoV2 and close are mapped to different operation names (getUserInfo and closePage), and
 * closeWith also ties the legacy close behaviour to closePage.
 */
fun ldBoostLegacyV1Compatibility(): LegacyV1Compatibility =
  legacyV1Compatibility(LD_BOOST_LEGACY_NAMESPACE) {
    ldBoostLegacyRoutes.forEach { method(it.method, LD_BOOST_LEGACY_NAMESPACE, it.operation) }
    closeWith(LD_BOOST_LEGACY_NAMESPACE, "closePage")
  }

fun String.toLdBoostBridgeOriginOrNull(): String? {
  return runCatching {
    val uri = URI(this)
    val scheme = uri.scheme?.takeIf { it.isNotBlank() }
      ?: error("URL has no scheme")
    // An opaque or host-less URI has a null host, so requireNotNull throws; runCatching turns that
    // exception, the blank-host error and URI syntax errors into null.
    val host = requireNotNull(uri.host).takeIf { it.isNotBlank() }
      ?: error("URL has no host")
    buildString {
      append(scheme)
      append("://")
      append(host)
      if (uri.port >= 0) {
        append(':')
        append(uri.port)
      }
    }
  }.getOrNull()
}
