package com.ld.acc.core.widget

import com.ld.hybridge.CapabilityTimeoutPolicy
import com.ld.hybridge.LegacyV1Compatibility
import com.ld.hybridge.legacyV1Compatibility
import java.net.URI

private const val TAG = "LdBoostHybridBridge"
const val LD_BOOST_LEGACY_NAMESPACE = "ldboost"
/**
 * 15 × 60 × 1000 = 900,000 ms (fifteen minutes). Default and minimum are both set to it.
 */
private const val INTERACTIVE_TIMEOUT_MS = 15 * 60 * 1000L
private val interactiveTimeoutPolicy = CapabilityTimeoutPolicy(
  defaultMs = INTERACTIVE_TIMEOUT_MS,
  minMs = INTERACTIVE_TIMEOUT_MS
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
 * The linked set keeps the definition order. Every pair uses the ldboost namespace.
 */
fun ldBoostV2CapabilityRoutes(): Set<Pair<String, String>> = ldBoostCapabilityDefinitions
  .mapTo(linkedSetOf()) { LD_BOOST_LEGACY_NAMESPACE to it.operation }

fun ldBoostLegacyV1Compatibility(): LegacyV1Compatibility =
  legacyV1Compatibility(LD_BOOST_LEGACY_NAMESPACE) {
    // Several legacy names can map to one operation: getUserInfoV2 maps to getUserInfo, and close
    // maps to closePage.
    ldBoostLegacyRoutes.forEach { method(it.method, LD_BOOST_LEGACY_NAMESPACE, it.operation) }
    closeWith(LD_BOOST_LEGACY_NAMESPACE, "closePage")
  }

fun String.toLdBoostBridgeOriginOrNull(): String? {
  return runCatching {
    val uri = URI(this)
    val scheme = uri.scheme?.takeIf { it.isNotBlank() }
      ?: error("URL has no scheme")
    // requireNotNull throws on a null host, and runCatching turns that into null.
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
