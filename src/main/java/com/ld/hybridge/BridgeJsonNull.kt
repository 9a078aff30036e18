package com.ld.hybridge

/** The bridge JSON null value. */
public data object BridgeJsonNull : BridgeJsonValue
