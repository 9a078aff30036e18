/*
 * Turns the account manager's add-account callback into a Result for a suspended coroutine. The
 * account name from the returned Bundle resumes it with success. A missing name or an
 * OperationCanceledException resumes it with CancelAddGoogleAccountException. Any other exception
 * is passed on as the failure.
 */
package com.ld.acc.core.sdk

import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.OperationCanceledException
import android.os.Bundle
import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.CancellableContinuation

/**
 * 添加Google账号的回调
 */
internal class AddGoogleAccountCallback(
    private val continuation: CancellableContinuation<Result<String>>,
) : AccountManagerCallback<Bundle> {

    override fun run(accountManagerFuture: AccountManagerFuture<Bundle>) {
        try {
            // Reading result can itself throw, so even this log line must stay inside the try.
            LogUtils.d("VirtualAppManager", "addGoogleAccount callback, result = ${accountManagerFuture.result}")
            val account = accountManagerFuture.result.getString(AccountManager.KEY_ACCOUNT_NAME)
            // A Bundle without KEY_ACCOUNT_NAME counts as the user backing out, not as an error.
            if (account != null) {
                LogUtils.d("VirtualAppManager", "addGoogleAccount success, account: $account")
                continuation.safeResume(Result.success(account))
            } else {
                LogUtils.w("VirtualAppManager", "addGoogleAccount cancelled by user")
                continuation.safeResume(Result.failure(CancelAddGoogleAccountException()))
            }
        } catch (e: Exception) {
            // Mapping cancellation to the same exception as the missing-name case lets callers
            // tell it apart from real failures.
            if (e is OperationCanceledException) {
                LogUtils.w("VirtualAppManager", "addGoogleAccount cancelled by user")
                continuation.safeResume(Result.failure(CancelAddGoogleAccountException()))
            } else {
                LogUtils.e("VirtualAppManager", "addGoogleAccount callback failed", e)
                continuation.safeResume(Result.failure(e))
            }
        }
    }
}
