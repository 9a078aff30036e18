package com.ld.acc.core.sdk

/**
 * Wraps a real-name verification outcome as one RealNameAuthStatus value.
 */
data class RealNameAuthResult(
    val status: RealNameAuthStatus
)
