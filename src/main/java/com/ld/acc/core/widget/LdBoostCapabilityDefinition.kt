/*
 * Pairs an operation name with a timeout policy, default-constructed when omitted.
 */
package com.ld.acc.core.widget

import com.ld.hybridge.CapabilityTimeoutPolicy

internal data class LdBoostCapabilityDefinition(
    val operation: String,
    val timeoutPolicy: CapabilityTimeoutPolicy = CapabilityTimeoutPolicy()
)
