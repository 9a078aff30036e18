/*
 * Adapts an SDK request callback to a suspended coroutine. It resumes with Result.success(true)
 * when the SDK reports success, and otherwise with a failed Result wrapping the SDK message.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.CZRequestCallback
import kotlinx.coroutines.CancellableContinuation

internal class VerifyCodeVerifyCallback(
    continuation: CancellableContinuation<Result<Boolean>>,
) : CZRequestCallback {

    private val continuation: CancellableContinuation<Result<Boolean>> = continuation

    /**
     * The success flag alone decides the outcome, and message is used only for the failure
     * Exception and its log line.
     */
    override fun callback(success: Boolean, message: String?) {
        if (success) {
            LogUtils.d("UserSdkManager", "sendPhoneVerifyCode success")
            continuation.safeResume(Result.success(true))
        } else {
            LogUtils.e("UserSdkManager", "sendPhoneVerifyCode fail, message = $message")
            continuation.safeResume(Result.failure(Exception(message)))
        }
    }
}
