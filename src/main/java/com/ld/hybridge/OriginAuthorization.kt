/*
 * Immutable pair of permitted invocation and event key sets.
 */
package com.ld.hybridge

internal data class OriginAuthorization(
    val invocations: Set<CapabilityKey>,
    val events: Set<EventKey>,
)
