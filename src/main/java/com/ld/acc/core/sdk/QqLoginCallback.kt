/*
 * Bridges the SDK's QQ login listener to a suspended coroutine. The SDK calls callback with a
 * status code and an optional session. The matching branch resumes the captured continuation with
 * a Result holding the converted SdkUser, a BannedLoginException or a plain Exception.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.entry.info.Session
import com.ld.sdk.account.listener.LoginListener
import kotlinx.coroutines.CancellableContinuation

internal class QqLoginCallback(
    continuation: CancellableContinuation<Result<SdkUser>>,
) : LoginListener {

    private val continuation: CancellableContinuation<Result<SdkUser>> = continuation

    /**
     * Success needs both code 1000 and a session, so code 1000 with a null session falls to the
     * generic failure branch. Code 1006 resumes without writing a log line.
     */
    override fun callback(code: Int, message: String?, session: Session?) {
        // SDK 登录成功
        if (code == 1000 && session != null) {
            LogUtils.d("UserSdkManager", "qqLogin success, token = ***")
            LogUtils.d("UserSdkManager", "qqLogin success, uid = ${session.sessionId}")
            continuation.safeResume(Result.success(session.toSdkUser()))
        } else if (
            code == 1006 //用户被封
        ) {
            continuation.safeResume(Result.failure(BannedLoginException(message)))
        } else {//异常
            LogUtils.e("UserSdkManager", "qqLogin fail, code = $code, message = $message")
            continuation.safeResume(Result.failure(Exception(message)))
        }
    }
}
