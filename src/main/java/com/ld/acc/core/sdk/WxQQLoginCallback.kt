/*
 * Bridges a shared SDK login listener to a suspended coroutine, resuming the continuation once per
 * callback with a Result. That Result is an SdkUser from toSdkUser, a BannedLoginException, or an
 * Exception holding the SDK message.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.entry.info.Session
import com.ld.sdk.account.listener.LoginListener
import kotlinx.coroutines.CancellableContinuation

/** 微信/QQ登录回调实现 */
internal class WxQQLoginCallback(
    continuation: CancellableContinuation<Result<SdkUser>>,
) : LoginListener {

    private val continuation: CancellableContinuation<Result<SdkUser>> = continuation

    /**
     * Branch order matters: success requires code 1000 and a session. Code 1006 maps to
     * BannedLoginException without a log line, and every other combination, including 1000 with a
     * null session, becomes a logged generic failure.
     */
    override fun callback(code: Int, message: String?, session: Session?) {
        if (code == 1000 && session != null) {
            LogUtils.d("UserSdkManager", "wxQQLogin success, token = ***")
            LogUtils.d("UserSdkManager", "wxQQLogin success, uid = ${session.sessionId}")
            continuation.safeResume(Result.success(session.toSdkUser()))
        } else if (code == 1006) {
            continuation.safeResume(Result.failure(BannedLoginException(message)))
        } else {
            LogUtils.e("UserSdkManager", "wxQQLogin fail, code = $code, message = $message")
            continuation.safeResume(Result.failure(Exception(message)))
        }
    }
}
