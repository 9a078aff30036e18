/*
 * Adapts the SDK's nickname-update request callback to a suspended coroutine. It resumes with
 * Result.success(true) when result is true, and otherwise with a failed Result whose Exception
 * carries the SDK message.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.CZRequestCallback
import kotlinx.coroutines.CancellableContinuation

internal class UpdateNickNameCallback(
    continuation: CancellableContinuation<Result<Boolean>>,
) : CZRequestCallback {

    private val continuation: CancellableContinuation<Result<Boolean>> = continuation

    override fun callback(result: Boolean, message: String?) {
        if (result) {
            LogUtils.d("UserSdkManager", "updateNickName success")
            continuation.safeResume(Result.success(true))
        } else {
            LogUtils.e("UserSdkManager", "updateNickName fail, message = $message")
            // A null message produces an Exception whose message is also null.
            continuation.safeResume(Result.failure(Exception(message)))
        }
    }
}
