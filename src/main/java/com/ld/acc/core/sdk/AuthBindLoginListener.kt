/*
 * Bridges the SDK's LoginListener callback for an auth-bind login into a suspended coroutine,
 * resuming the continuation through safeResume with a Result<SdkUser>.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.entry.info.Session
import com.ld.sdk.account.listener.LoginListener

import kotlinx.coroutines.CancellableContinuation

internal class AuthBindLoginListener(
    private val continuation: CancellableContinuation<Result<SdkUser>>
) : LoginListener {
    override fun callback(code: Int, message: String?, session: Session?) {
        // Success needs both code 1000 and a non-null session. Code 1000 with a null session falls
        // into the failure branch and ends as a plain Exception.
        if (code == 1000 && session != null) {
            LogUtils.d("UserSdkManager", "authBind success")
            LogUtils.d("UserSdkManager", "authBind success, uid = ${session.sessionId}")
            continuation.safeResume(Result.success(session.toSdkUser()))
        } else {
            LogUtils.e("UserSdkManager", "authBind fail, code = $code, message = $message")
            // Codes 1006 and 1007 map to BannedLoginException and CancelOneKeyLoginException, so
            // callers can tell them apart from other failures. Any other code wraps message, which
            // may be null.
            when (code) {
                1006 -> continuation.safeResume(
                    Result.failure(BannedLoginException(message))
                )

                1007 -> continuation.safeResume(
                    Result.failure(CancelOneKeyLoginException())
                )

                else -> continuation.safeResume(Result.failure(Exception(message)))
            }
        }
    }
}
