/*
 * Turns the SDK's one-key login callback into a Result<SdkUser> on a suspended continuation.
 * Success needs both code 1000 and a non-null session, which is converted with toSdkUser. Any
 * other outcome picks an exception type from the code, so callers can branch on the type.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.entry.info.Session
import com.ld.sdk.account.listener.LoginListener
import kotlinx.coroutines.CancellableContinuation

/**
 * 一键登录回调.
 */
internal class OneKeyLoginListener(
    private val continuation: CancellableContinuation<Result<SdkUser>>,
) : LoginListener {
    override fun callback(
        code: Int,
        message: String?,
        session: Session?,
    ) {
        // A code of 1000 with a null session falls into the else branch and ends as a plain
        // Exception carrying the SDK message.
        if (code == 1000 && session != null) {
            LogUtils.d("UserSdkManager", "oneKeyLogin success, token received")
            LogUtils.d("UserSdkManager", "oneKeyLogin success, uid = ${session.sessionId}")
            continuation.safeResume(Result.success(session.toSdkUser()))
        } else {
            LogUtils.e("UserSdkManager", "oneKeyLogin fail, code = $code, message = $message")
            when (code) {
                1006 ->
                    continuation.safeResume(
                        Result.failure(BannedLoginException(message)),
                    )

                // 1007 becomes CancelOneKeyLoginException, which carries no message, unlike the
                // banned case above.
                1007 ->
                    continuation.safeResume(
                        Result.failure(CancelOneKeyLoginException()),
                    )

                else ->
                    continuation.safeResume(
                        Result.failure(
                            Exception(message),
                        ),
                    )
            }
        }
    }
}
