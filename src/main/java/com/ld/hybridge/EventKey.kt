/*
 * Pairs a namespace and event name into a value-equal key.
 */
package com.ld.hybridge

internal data class EventKey(
    val namespace: String,
    val event: String,
)
