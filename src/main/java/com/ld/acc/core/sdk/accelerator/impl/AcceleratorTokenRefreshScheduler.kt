/*
 * Issues token refresh requests from elapsed seconds fed in by the caller, with at most one
 * request outstanding at a time. onTimingSecond numbers and issues a request once the deadline is
 * reached, and complete for that same request sets the next deadline from the request's own
 * elapsed time; reset restores the starting state.
 */
package com.ld.acc.core.sdk.accelerator.impl

import com.ld.acc.core.sdk.accelerator.model.AcceleratorTokenRefreshRequest

internal class AcceleratorTokenRefreshScheduler(
    private val refreshIntervalSeconds: Long = DEFAULT_REFRESH_INTERVAL_SECONDS,
    private val retryIntervalSeconds: Long = DEFAULT_RETRY_INTERVAL_SECONDS
) {
    private var nextRefreshSecond = refreshIntervalSeconds
    private var nextRequestId = 0L
    private var pendingRequestId: Long? = null

    fun onTimingSecond(elapsedSeconds: Long): AcceleratorTokenRefreshRequest? {
        // While a request is pending, nothing new is issued, even past the deadline.
        if (elapsedSeconds < nextRefreshSecond || pendingRequestId != null) return null
        nextRequestId += 1L
        val request = AcceleratorTokenRefreshRequest(
            requestId = nextRequestId,
            elapsedSeconds = elapsedSeconds
        )
        pendingRequestId = request.requestId
        return request
    }

    fun complete(request: AcceleratorTokenRefreshRequest, success: Boolean) {
        val pendingId = pendingRequestId ?: return
        // Completions with a stale id, such as one issued before reset, are ignored.
        if (pendingId != request.requestId) return
        pendingRequestId = null
        // For example, a request issued at 79200 that fails moves the deadline to 79200 + 1800 =
        // 81000.
        nextRefreshSecond = request.elapsedSeconds +
            if (success) refreshIntervalSeconds else retryIntervalSeconds
    }

    fun reset() {
        nextRefreshSecond = refreshIntervalSeconds
        nextRequestId = 0L
        pendingRequestId = null
    }

    companion object {
        /**
         * 22 hours between successful refreshes, and 30 minutes before a retry.
         */
        const val DEFAULT_REFRESH_INTERVAL_SECONDS: Long = 22L * 60L * 60L
        const val DEFAULT_RETRY_INTERVAL_SECONDS: Long = 30L * 60L
    }
}
