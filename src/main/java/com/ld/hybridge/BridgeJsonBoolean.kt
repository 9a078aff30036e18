package com.ld.hybridge

/** A boolean bridge JSON value. */
public data class BridgeJsonBoolean(public val value: Boolean) : BridgeJsonValue
