/*
 * Removes every Google account through VirtualAppManager and reports problems only through the
 * error field of the view model's UI state. Nothing else in the state, such as the account list,
 * is changed here.
 */
package com.ld.acc.space.ui.space

import android.app.Activity
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils

/**
 * 移除所有 Google 账号
 */
internal suspend fun VASpaceViewModel.removeAllGoogleAccounts(activity: Activity) {
    try {
        val result = VirtualAppManager.removeAllGoogleAccounts(activity)
        // The manager's Result separates a completed run, which may include per-account failures,
        // from an overall failure. An exception thrown by the call is handled separately by the
        // catch below.
        result.fold(
            onSuccess = { removeResult ->
                LogUtils.d("VASpaceViewModel", "移除完成 - 成功: ${removeResult.successCount}, 失败: ${removeResult.failCount}")
                if (removeResult.failCount > 0) {
                    // Only a partial failure sets an error; full success leaves uiState untouched,
                    // including any earlier error.
                    _uiState.value = _uiState.value.copy(
                        error = "部分账号移除失败，成功: ${removeResult.successCount}, 失败: ${removeResult.failCount}"
                    )
                }
            },
            onFailure = { exception ->
                val message = exception.message ?: "移除失败"
                LogUtils.e("VASpaceViewModel", "移除所有 Google 账号失败: $message")
                _uiState.value = _uiState.value.copy(
                    error = "移除所有 Google 账号失败: $message"
                )
            }
        )
    } catch (e: Exception) {
        // A null exception message still yields an error string, with the message rendered as
        // "null" by the string template.
        LogUtils.e("VASpaceViewModel", "移除所有 Google 账号异常", e)
        _uiState.value = _uiState.value.copy(
            error = "移除所有 Google 账号失败: ${e.message}"
        )
    }
}
