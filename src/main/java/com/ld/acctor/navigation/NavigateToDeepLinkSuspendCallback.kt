/*
 * Turns a callback that reports a success flag and an optional error into a Result that resumes a
 * suspended coroutine. Invoke it at most once per continuation, because resuming the same
 * continuation twice throws.
 */
package com.ld.acctor.navigation

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * NavigateToDeepLink 完成回调，resume Continuation；success 为 true 时 resume(success(Unit))，
 * 否则 resume(failure(error))。
 */
internal class NavigateToDeepLinkSuspendCallback(
    private val continuation: CancellableContinuation<Result<Unit>>,
) : (Boolean, Throwable?) -> Unit {

    override fun invoke(success: Boolean, error: Throwable?) {
        if (success) {
            continuation.resume(Result.success(Unit))
        } else {
            // A null error still produces a failed Result, which wraps a generic
            // IllegalStateException.
            continuation.resume(Result.failure(error ?: IllegalStateException("Navigation failed")))
        }
    }
}
