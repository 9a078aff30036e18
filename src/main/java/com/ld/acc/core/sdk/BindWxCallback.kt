/*
 * Completes a suspended bindWx call. On success, it reads the current session from CZLoginPayMgr
 * and returns it as an SdkUser; otherwise it fails with the SDK message.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.CZLoginPayMgr
import com.ld.sdk.account.CZRequestCallback

import kotlinx.coroutines.CancellableContinuation

internal class BindWxCallback(
    private val continuation: CancellableContinuation<Result<SdkUser>>
) : CZRequestCallback {
    override fun callback(isSuccess: Boolean, message: String?) {
        if (isSuccess) {
            // The callback carries no session, so the user is read from the manager's current
            // session after the bind. A null session there is still reported as a failure.
            val session = CZLoginPayMgr.getInstance().getCurSession()
            LogUtils.d("UserSdkManager", "bindWx success, session = ${session?.sessionId}")
            if (session != null) {
                continuation.safeResume(Result.success(session.toSdkUser()))
            } else {
                continuation.safeResume(Result.failure(Exception("bindWx success but session is null")))
            }
        } else {
            LogUtils.e("UserSdkManager", "bindWx fail, message = $message")
            continuation.safeResume(Result.failure(Exception(message)))
        }
    }
}
