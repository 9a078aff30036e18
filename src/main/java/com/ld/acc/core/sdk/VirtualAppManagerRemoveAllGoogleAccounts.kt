/*
 * Removes every Google account that VirtualAppManager lists for the context, one at a time, and
 * counts the successes and failures. A failed removal Result is only counted, so one bad account
 * does not stop the rest. An exception thrown by the lookup or by a removal call makes the whole
 * call a failure.
 */
package com.ld.acc.core.sdk

import android.app.Activity
import com.ld.acc.core.util.LogUtils

/**
 * 删除所有 Google 账号
 * 
 * 获取所有 Google 账号并逐个删除
 * 
 * @param context Activity 上下文
 * @return 删除结果
 */
suspend fun removeAllGoogleAccounts(context: Activity): Result<VirtualAppManager.RemoveAllAccountsResult> {
    return try {
        LogUtils.d("VirtualAppManager", "removeAllGoogleAccounts start")
        
        // 获取所有 Google 账号
        val accounts = VirtualAppManager.getGoogleAccounts(context)
        if (accounts.isEmpty()) {
            LogUtils.d("VirtualAppManager", "removeAllGoogleAccounts: no accounts to remove")
            // An empty list gives a (0, 0) result that still counts as success.
            return Result.success(VirtualAppManager.RemoveAllAccountsResult(0, 0))
        }
        
        var successCount = 0
        var failCount = 0
        
        // 逐个删除账号
        accounts.forEach { account ->
            val result = VirtualAppManager.removeGoogleAccount(context, account.name)
            if (result.isSuccess) {
                successCount++
            } else {
                failCount++
            }
        }
        
        LogUtils.d("VirtualAppManager", "removeAllGoogleAccounts completed, success: $successCount, fail: $failCount")
        // This is a success even when every removal failed, so callers must check the second
        // count.
        return Result.success(VirtualAppManager.RemoveAllAccountsResult(successCount, failCount))
    } catch (e: Exception) {
        LogUtils.e("VirtualAppManager", "removeAllGoogleAccounts failed", e)
        return Result.failure(e)
    }
}
