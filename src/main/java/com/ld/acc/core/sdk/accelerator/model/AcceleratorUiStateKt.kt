/*
 * Turns a gateway delay into a usable value, depending on gateway status.
 */
@file:JvmName("AcceleratorUiStateKt")

package com.ld.acc.core.sdk.accelerator.model

fun normalizeGatewayDelay(gatewayStatus: Int, gatewayDelay: Int): Int? = when (gatewayStatus) {
    // With status 1, a delay of 0 gives null. Statuses 0, 2, 3 and 4 always give 1.
    1 -> gatewayDelay.takeIf { it >= 1 }
    0, 2, 3, 4 -> 1
    else -> null
}
