/*
 * Adapts the SDK's ID-verification callback to a suspended coroutine. Whichever of fail, needWait
 * or success the SDK invokes resumes the continuation with a Result, and a successful one carries
 * a RealNameAuthStatus of PENDING, ADULT or MINOR.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.CZLoginPayMgr
import com.ld.sdk.account.IdVerificationCallback
import kotlinx.coroutines.CancellableContinuation

internal class RealNameAuthCallback(
    continuation: CancellableContinuation<Result<RealNameAuthResult>>,
) : IdVerificationCallback {

    private val continuation: CancellableContinuation<Result<RealNameAuthResult>> = continuation

    override fun fail(message: String?) {
        LogUtils.e("UserSdkManager", "RealNameAuth fail, message = $message")
        continuation.safeResume(Result.failure(Exception(message)))
    }

    override fun needWait() {
        LogUtils.d("UserSdkManager", "RealNameAuth success, result: needWait")
        continuation.safeResume(
            Result.success(
                RealNameAuthResult(RealNameAuthStatus.PENDING),
            ),
        )
    }

    /**
     * The result flag is only logged. The status is read from the SDK's current session, so a null
     * session, or isAdult anything but true, yields MINOR even when result is false.
     */
    override fun success(result: Boolean) {
        LogUtils.d("UserSdkManager", "RealNameAuth success, result: $result")
        val currentSession = CZLoginPayMgr.getInstance().curSession
        val realNameAuthStatus = if (currentSession?.isAdult == true) {
            RealNameAuthStatus.ADULT
        } else {
            RealNameAuthStatus.MINOR
        }
        continuation.safeResume(
            Result.success(RealNameAuthResult(realNameAuthStatus)),
        )
    }
}
