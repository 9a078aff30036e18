/*
 * A snapshot of transport, SDK delivery and early availability, passed to status listeners.
 */
package com.ld.hybridge

data class AndroidHybridBridgeStatus(
    val transport: AndroidBridgeTransportStatus,
    val delivery: AndroidWebSdkDeliveryStatus,
    val earlyAvailability: Boolean,
)
