package com.quavivia.base.speed

/**
 * VPN configuration.
 */
data class LDVpnServiceConfig(
    val mtu: Int = 1500,
    val address: String = "",
    val prefixLength: Int = 0,
    val routerAddr: String = "",
    val routerPrefix: Int = 0,
    val dnsServers: String = "",
    val allowedApps: String? = null,
)
