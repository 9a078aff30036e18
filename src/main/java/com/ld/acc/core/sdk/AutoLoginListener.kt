/*
 * Turns the SDK's auto-login callback into a Result<SdkUser> for a suspended coroutine, logging
 * every callback first.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.entry.info.Session
import com.ld.sdk.account.listener.LoginListener

import kotlinx.coroutines.CancellableContinuation

class AutoLoginListener(
    private val continuation: CancellableContinuation<Result<SdkUser>>
) : LoginListener {
    override fun callback(code: Int, message: String?, session: Session?) {
        LogUtils.d(
            "UserSdkManager",
            "autoLogin result, code = $code, message = $message, session = ${session?.sessionId}"
        )
        if (code == 1000 && session != null) {
            continuation.safeResume(Result.success(session.toSdkUser()))
        } else {
            // Every other outcome, including code 1000 with a null session, gives the same generic
            // failure. The SDK code and message reach only the log.
            continuation.safeResume(Result.failure(Exception("un login")))
        }
    }
}
