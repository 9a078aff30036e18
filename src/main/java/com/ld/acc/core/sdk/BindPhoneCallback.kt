/*
 * Resumes a suspended bindPhone call with Result.success(true) when the SDK reports success, or
 * otherwise with a failure carrying the SDK message. Both outcomes are logged.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.CZRequestCallback

import kotlinx.coroutines.CancellableContinuation

class BindPhoneCallback(
    private val continuation: CancellableContinuation<Result<Boolean>>
) : CZRequestCallback {
    override fun callback(isSuccess: Boolean, message: String?) {
        if (isSuccess) {
            LogUtils.d("UserSdkManager", "bindPhone success")
            continuation.safeResume(Result.success(true))
        } else {
            LogUtils.e("UserSdkManager", "bindPhone fail, message = $message")
            // A null message gives an Exception with no message.
            continuation.safeResume(Result.failure(Exception(message)))
        }
    }
}
