package com.ld.hybridge

/** A JSON value allowed by the Hybridge protocol. */
public sealed interface BridgeJsonValue
