/*
 * Bridges the SDK's WeChat login listener to a suspended coroutine. The callback's code and
 * session decide whether the continuation resumes with an SdkUser converted through toSdkUser, a
 * BannedLoginException, or a generic Exception carrying the SDK message.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.entry.info.Session
import com.ld.sdk.account.listener.LoginListener
import kotlinx.coroutines.CancellableContinuation

internal class WxLoginCallback(
    continuation: CancellableContinuation<Result<SdkUser>>,
) : LoginListener {

    private val continuation: CancellableContinuation<Result<SdkUser>> = continuation

    /**
     * Code 1000 counts as success only with a non-null session; otherwise it is treated as a
     * failure. The banned branch for 1006 resumes without logging, unlike the generic failure
     * branch.
     */
    override fun callback(code: Int, message: String?, session: Session?) {
        // SDK 登录成功
        if (code == 1000 && session != null) {
            LogUtils.d("UserSdkManager", "wxLogin success, token = ***")
            LogUtils.d("UserSdkManager", "wxLogin success, uid = ${session.sessionId}")
            continuation.safeResume(Result.success(session.toSdkUser()))
        } else if (
            code == 1006 //用户被封
        ) {
            continuation.safeResume(Result.failure(BannedLoginException(message)))
        } else {//异常
            LogUtils.e("UserSdkManager", "wxLogin fail, code = $code, message = $message")
            continuation.safeResume(Result.failure(Exception(message)))
        }
    }
}
