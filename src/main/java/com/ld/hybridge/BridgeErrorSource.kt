/*
 * Tags an error's owner, and pairs each value with a lowercase wireValue string.
 */
package com.ld.hybridge

public enum class BridgeErrorSource(public val wireValue: String) {
    Bridge("bridge"),
    Capability("capability"),
}
