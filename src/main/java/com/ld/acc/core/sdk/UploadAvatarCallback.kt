/*
 * Adapts the SDK's avatar-upload request callback to a suspended coroutine that resumes with a
 * Result of String.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.CZRequestCallback
import kotlinx.coroutines.CancellableContinuation

internal class UploadAvatarCallback(
    continuation: CancellableContinuation<Result<String>>,
) : CZRequestCallback {

    private val continuation: CancellableContinuation<Result<String>> = continuation

    /**
     * message doubles as the payload: on success it is returned as the uploaded avatar path, and
     * on failure it becomes the Exception message.
     */
    override fun callback(result: Boolean, message: String) {
        if (result) {
            LogUtils.d("UserSdkManager", "uploadAvatar success, path : $message")
            continuation.safeResume(Result.success(message))
        } else {
            LogUtils.e("UserSdkManager", "uploadAvatar fail, message = $message")
            continuation.safeResume(Result.failure(Exception(message)))
        }
    }
}
