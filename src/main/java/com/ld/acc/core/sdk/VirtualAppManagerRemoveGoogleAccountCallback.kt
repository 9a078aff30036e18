/*
 * Turns an AccountManager removal callback into a coroutine result by resuming the given
 * continuation with a Result on every path. The boolean under "booleanResult" decides the outcome.
 * A false value becomes a failure with a fixed message, and any exception from reading the future
 * is passed on as the failure.
 */
package com.ld.acc.core.sdk

import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.os.Bundle
import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.CancellableContinuation

internal class VirtualAppManagerRemoveGoogleAccountCallback(
    private val accountName: String,
    private val continuation: CancellableContinuation<Result<Boolean>>
) : AccountManagerCallback<Bundle> {
    override fun run(future: AccountManagerFuture<Bundle>?) {
        try {
            // A null future throws here through !!, and getResult throws if the removal failed;
            // both cases end in the catch below.
            val success = future!!.result.getBoolean("booleanResult")
            if (success) {
                LogUtils.d("VirtualAppManager", "removeGoogleAccount success, account: $accountName")
                continuation.safeResume(Result.success(true))
            } else {
                LogUtils.e("VirtualAppManager", "移除账号失败")
                continuation.safeResume(Result.failure(Exception("移除账号失败")))
            }
        } catch (e: Exception) {
            LogUtils.e("VirtualAppManager", "removeGoogleAccount callback failed", e)
            continuation.safeResume(Result.failure(e))
        }
    }
}
