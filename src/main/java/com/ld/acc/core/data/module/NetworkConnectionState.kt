/*
 * Two-value connection flag; NetworkState defaults to DISCONNECTED and reports available only when
 * CONNECTED.
 */
package com.ld.acc.core.data.module

enum class NetworkConnectionState {
    CONNECTED,
    DISCONNECTED,
}
