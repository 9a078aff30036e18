/*
 * Bundles device, user, token and game values with optional settings into one immutable value, and
 * rejects a blank device id or game package when it is built.
 */
package com.quavivia.base

data class LDStartAccInfo @JvmOverloads constructor(
    val deviceId: String,
    val userId: String,
    val authToken: String,
    val gameName: String,
    val gamePackage: String,
    val gameId: Long? = null,
    val regionId: String? = null,
    val accelId: String? = null,
    val isAutoDualChannel: Boolean? = true,
    val notifySmallIcon: Int? = null,
    val notifyLargeIcon: Int? = null,
    val traceTargetsDelayMillis: Long? = null,
    val googlePlayBoost: Boolean? = null,
) {
    init {
        // require throws IllegalArgumentException; userId and authToken are not checked here.
        require(deviceId.isNotBlank()) { "deviceId must not be blank" }
        require(gamePackage.isNotBlank()) { "gamePackage must not be blank" }
    }
}
