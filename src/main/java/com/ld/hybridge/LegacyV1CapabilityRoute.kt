package com.ld.hybridge

/** A route to one capability, given by namespace and operation. */
public class LegacyV1CapabilityRoute(
    public val namespace: String,
    public val operation: String,
)
