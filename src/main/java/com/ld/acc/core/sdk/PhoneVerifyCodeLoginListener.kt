/*
 * Turns the SMS verification-code login callback into a Result<SdkUser> on a suspended
 * continuation. Code 1000 with a session succeeds, 1006 fails with BannedLoginException, and
 * anything else fails with a plain Exception.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.entry.info.Session
import com.ld.sdk.account.listener.LoginListener
import kotlinx.coroutines.CancellableContinuation

/**
 * 短信验证码登录回调.
 */
internal class PhoneVerifyCodeLoginListener(
    private val continuation: CancellableContinuation<Result<SdkUser>>,
) : LoginListener {
    override fun callback(
        code: Int,
        message: String?,
        session: Session?,
    ) {
        if (code == 1000 && session != null) {
            LogUtils.d("UserSdkManager", "phoneVerifyCodeLogin success, token received")
            LogUtils.d("UserSdkManager", "phoneVerifyCodeLogin success, uid = ${session.sessionId}")
            continuation.safeResume(Result.success(session.toSdkUser()))
        } else {
            // Unlike OneKeyLoginListener, the banned case is not logged, and 1007 gets no special
            // exception here.
            if (code == 1006) {
                continuation.safeResume(
                    Result.failure(BannedLoginException(message)),
                )
            } else {
                LogUtils.e("UserSdkManager", "phoneVerifyCodeLogin fail, code = $code, message = $message")
                continuation.safeResume(Result.failure(Exception(message)))
            }
        }
    }
}
