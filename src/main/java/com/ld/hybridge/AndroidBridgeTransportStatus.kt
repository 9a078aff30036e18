/*
 * Tells whether the origin-aware WebMessage listener transport is active or unavailable.
 */
package com.ld.hybridge

enum class AndroidBridgeTransportStatus {
    WebMessageListener,
    Unavailable,
}
