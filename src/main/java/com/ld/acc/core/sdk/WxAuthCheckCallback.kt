/*
 * Converts the SDK's third-account check response into a Result<SdkCheckThirdAccountResult> and
 * resumes the waiting coroutine with it through safeResume.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.api.result.CheckThirdAccountBean
import com.ld.sdk.account.listener.RequestCallback

import kotlinx.coroutines.CancellableContinuation

internal class WxAuthCheckCallback(
    private val continuation: CancellableContinuation<Result<SdkCheckThirdAccountResult>>
) : RequestCallback<CheckThirdAccountBean> {
    override fun callback(result: CheckThirdAccountBean?) {
        // A non-null data payload counts as success regardless of result.code. The code is checked
        // only when data is missing.
        val data = result?.data
        if (data != null) {
            val sdkResult = SdkCheckThirdAccountResult(
                data.exists,
                data.isBindPhone,
                data.phone,
                data.isMustBindPhone
            )
            LogUtils.d("UserSdkManager", "getWXAuthAndCheck success, result = $sdkResult")
            continuation.safeResume(Result.success(sdkResult))
        } else if (result?.code == 1006) {
            continuation.safeResume(
                Result.failure(BannedLoginException(result.message))
            )
        } else {
            LogUtils.e(
                "UserSdkManager",
                "getWXAuthAndCheck fail, code: ${result?.code}, ${result?.message ?: "result is null"}"
            )
            // A null response and any other code both fail with the response message. When the
            // result or its message is null, a fixed text is used instead.
            continuation.safeResume(
                Result.failure(Exception(result?.message ?: "check wechat auth failed, result is null"))
            )
        }
    }
}
