/*
 * Bridges the account SDK's boolean callback for changing the bound phone number into a Result
 * delivered through the caller's suspended continuation.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.CZRequestCallback
import kotlinx.coroutines.CancellableContinuation

/**
 * 修改手机绑定回调.
 */
class ModifyBindPhoneCallback(
    private val continuation: CancellableContinuation<Result<Boolean>>,
    private val oldPhoneNumber: String,
    private val newPhoneNumber: String,
) : CZRequestCallback {
    override fun callback(
        result: Boolean,
        message: String?,
    ) {
        if (result) {
            LogUtils.d("UserSdkManager", "modifyBindPhone success")
            continuation.safeResume(Result.success(true))
        } else {
            LogUtils.e(
                "UserSdkManager",
                "modifyBindPhone fail, message = $message, " +
                    "oldPhoneNumber = $oldPhoneNumber , newPhoneNumber = $newPhoneNumber",
            )
            // The failure wraps the SDK message, which may be null, in a plain Exception, so
            // callers cannot tell kinds of failure apart by type.
            continuation.safeResume(Result.failure(Exception(message)))
        }
    }
}
