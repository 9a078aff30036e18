/*
 * Turns the SDK's request callback for sending a phone verification code into a Result for a
 * suspended coroutine. Success resumes with true, and failure with an Exception wrapping the SDK
 * message.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.CZRequestCallback
import com.ld.sdk.account.entry.VerifyCodeType
import kotlinx.coroutines.CancellableContinuation

internal class SendPhoneVerifyCodeCallback(
    continuation: CancellableContinuation<Result<Boolean>>,
    private val type: VerifyCodeType,
) : CZRequestCallback {

    private val continuation: CancellableContinuation<Result<Boolean>> = continuation

    override fun callback(success: Boolean, message: String?) {
        if (success) {
            LogUtils.d("UserSdkManager", "sendPhoneVerifyCode success")
            continuation.safeResume(Result.success(true))
        } else {
            LogUtils.e(
                "UserSdkManager",
                "sendPhoneVerifyCode fail, message = $message, VerifyCodeType = $type",
            )
            continuation.safeResume(Result.failure(Exception(message)))
        }
    }
}
