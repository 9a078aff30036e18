/*
 * Holds the native SDK version and bridge protocol version strings.
 */
package com.ld.hybridge

const val GeneratedHybridBridgeNativeSdkVersion = "0.2.4"

const val GeneratedHybridBridgeProtocolVersion = "2.0"
