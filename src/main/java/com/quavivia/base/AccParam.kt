package com.quavivia.base

/**
 * Immutable value holding a tag plus an optional app version and device id.
 */
data class AccParam(
    val tag: String,
    val appVersion: String?,
    val deviceId: String?,
)
