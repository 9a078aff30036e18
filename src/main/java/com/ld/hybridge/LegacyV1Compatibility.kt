package com.ld.hybridge

/** Legacy V1 window namespace, its method routes and an optional close capability. */
public class LegacyV1Compatibility internal constructor(
    public val windowNamespace: String,
    public val methods: List<LegacyV1MethodRoute>,
    public val closeCapability: LegacyV1CapabilityRoute?,
)
