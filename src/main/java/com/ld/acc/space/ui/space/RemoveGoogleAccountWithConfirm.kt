/*
 * Removes one named Google account and marks it in the UI state as the account being worked on. On
 * success the account list is re-read from the manager and any error is cleared. On failure or
 * exception the error is set and the old list is kept.
 */
package com.ld.acc.space.ui.space

import android.app.Activity
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils

/**
 * 移除 Google 账号
 * @param accountName 账号名称
 * @param activity Activity 上下文，用于弹出验证界面
 */
internal suspend fun VASpaceViewModel.removeGoogleAccountWithConfirm(accountName: String, activity: Activity) {
    // This is set before the call so the UI can show progress for this account. Each of the three
    // outcomes below resets it to null.
    _uiState.value = _uiState.value.copy(
        accountOperationLoading = accountName
    )
    try {
        LogUtils.d("VASpaceViewModel", "移除 Google 账号: $accountName")
        val result = VirtualAppManager.removeGoogleAccount(activity, accountName)
        result.fold(
            onSuccess = {
                LogUtils.d("VASpaceViewModel", "Google 账号移除成功")
                val accounts = VirtualAppManager.getGoogleAccounts(activity)
                _uiState.value = _uiState.value.copy(
                    error = null,
                    googleAccounts = accounts,
                    accountOperationLoading = null
                )
            },
            onFailure = { exception ->
                val message = exception.message ?: "移除失败"
                LogUtils.e("VASpaceViewModel", "Google 账号移除失败: $message")
                _uiState.value = _uiState.value.copy(
                    error = "移除 Google 账号失败: $message",
                    accountOperationLoading = null
                )
            }
        )
    } catch (e: Exception) {
        // This branch also catches an exception thrown while re-reading the accounts in the
        // success branch, so the loading marker is still cleared.
        LogUtils.e("VASpaceViewModel", "移除 Google 账号异常", e)
        _uiState.value = _uiState.value.copy(
            error = "移除 Google 账号失败: ${e.message}",
            accountOperationLoading = null
        )
    }
}
