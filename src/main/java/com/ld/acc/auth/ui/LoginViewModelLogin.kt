/*
 * Runs the phone and verification-code login for LoginViewModel. It sets a loading state and calls
 * the login use case. On success it records the number in history, leaves the login screen,
 * publishes the user and runs any pending navigation. On failure it shows an error and, for a
 * banned account, also cancels the login and shows a dialog.
 */
package com.ld.acc.auth.ui

import com.ld.acc.core.sdk.BannedLoginException
import com.ld.acc.core.util.LogUtils
import com.ld.acc.ui.R as AppR

internal suspend fun LoginViewModel.loginWithPhone(state: LoginUiState) {
    // Clears the previous error before the request starts.
    _uiState.value = _uiState.value.copy(isLoading = true, error = null)
    loginUseCase.loginWithPhone(state.phoneNumber, state.verificationCode)
        .onSuccess { user ->
            LogUtils.d("LoginViewModel", "登录成功: ${user.nickname}")
            
            // 记录成功的登录
            val updatedHistory = phoneAccountHistoryStorage.recordSuccessfulLogin(state.phoneNumber)
            
            // 关闭登录页面
            navigator.navigateBack()
            
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isLogging = false,
                loggedInUser = user,
                cachedPhoneNumbers = updatedHistory,
                successMessage = context.getString(AppR.string.success_login)
            )
            // Runs after the user is stored in the state, and any deep link it yields goes to
            // appNavigator.
            navigationManager.executePendingNavigationAction(user) { deepLink ->
                appNavigator.navigateToDeepLink(deepLink)
            }
        }
        .onFailure { error ->
            LogUtils.e("LoginViewModel", "登录失败", error)
            // The generic failure text is used when the error has no message.
            _uiState.value =
                _uiState.value.copy(
                    isLoading = false,
                    error = error.message ?: context.getString(AppR.string.error_login_failed)
                )
            if (error is BannedLoginException) {
                cancelLogin()
                navigator.showAccountBannedDialog()
            }
        }
}
