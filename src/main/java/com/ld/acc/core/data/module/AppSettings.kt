/*
 * Serializable settings flags; each has a default, so keys missing from input fall back.
 */
package com.ld.acc.core.data.module

import com.ld.acc.core.net.host.Host
import kotlinx.serialization.Serializable

@Serializable
data class AppSettings(
    val gameAutoStart: Boolean = !Host.isBuildDebug(),
    val stableDualAcceleration: Boolean = true,
    val pushRecommendations: Boolean = true
)
