/*
 * Adapts the SDK's destroyAccount callback to a suspended Result<Boolean>: true on success, or a
 * failure carrying the SDK message otherwise. Both outcomes are logged.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.CZRequestCallback

import kotlinx.coroutines.CancellableContinuation

internal class DestroyAccountCallback(
    private val continuation: CancellableContinuation<Result<Boolean>>
) : CZRequestCallback {
    override fun callback(isSuccess: Boolean, message: String?) {
        if (isSuccess) {
            LogUtils.d("UserSdkManager", "destroyAccount success")
            continuation.safeResume(Result.success(true))
        } else {
            LogUtils.e("UserSdkManager", "destroyAccount fail, message = $message")
            // A null message yields an Exception without a message.
            continuation.safeResume(Result.failure(Exception(message)))
        }
    }
}
