package com.ld.hybridge

/** A string bridge JSON value. */
public data class BridgeJsonString(public val value: String) : BridgeJsonValue
