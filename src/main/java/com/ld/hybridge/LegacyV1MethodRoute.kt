/*
 * Read-only method, namespace and operation strings, constructed only within this module.
 */
package com.ld.hybridge

public class LegacyV1MethodRoute internal constructor(
    public val method: String,
    public val namespace: String,
    public val operation: String,
)
