/*
 * Adds a Google account inside the virtual space. addGoogleAccountFlow logs a click event and
 * requires GMS and a logged-in user. It then makes sure acceleration is running, starting it with
 * ProxyRule.All behind a loading dialog when it is not. On success it passes an Activity to
 * launchAddGoogleAccount, which calls VirtualAppManager.addGoogleAccount on the IO dispatcher,
 * reports the result to analytics and writes the outcome into _uiState. If acceleration fails, a
 * refused VPN opens one of two dialogs, chosen by whether another VPN is active, and any other
 * failure shows a toast.
 */
package com.ld.acc.space.ui.space

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.navigation.CustomDialogRoute
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.data.module.ProxyRule
import com.ld.acc.core.sdk.CancelAddGoogleAccountException
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.PermissionUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.core.util.getAppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 添加 Google 账号的完整流程（含加速启动、VPN 权限、事件埋点）。
 */
internal suspend fun VASpaceViewModel.addGoogleAccountFlow() {
    AnalyticsManager.trackEvent(
        // 点击添加Google id 按钮
        "GooglelDDialogClick",
        AnalyticsManager.ParamsBuilder()
            .putString("button_name", "GoogleidAdd")
            .build()
    )
    // Without GMS the flow ends here, before any login or acceleration step.
    if (!checkGmsInstalled()) return
    if (!userState.isLogin()) {
        // Login state is read again after the login screen returns, so the flow stops if the user
        // left without logging in.
        appNavigator.navigateToLoginSuspend()
        if (!userState.isLogin()) {
            return
        }
    }
    // A running acceleration counts as success without a dialog; the null value inside the Result
    // is never read, only isSuccess.
    val accelerateResult =  if(startAccelerationUseCase.isAccelerating()){
        Result.success(null)
    }else{
        // start acceleration
        appNavigator.navigateToCustomDialog(false) {
            LoadingDialogSlot()
        }
        val result = startAccelerationUseCase.execute(ProxyRule.All)
        // The loading dialog is closed whether execute succeeded or failed, before any error
        // dialog or toast below is shown.
        appNavigator.popBackStackTo(CustomDialogRoute::class, inclusive = true)
        result
    }
    // start acceleration success
    if (accelerateResult.isSuccess) {
        activityProvider.executeWithActivity { activity ->
            launchAddGoogleAccount(activity)
        }
    }else{
        when {
            // vpn reject
            startAccelerationUseCase.isVpnReject() -> {
                // check other vpn is active
                if (PermissionUtils.isOtherVpnActive(getAppContext())) {
                    // Another VPN is active, so the user is asked to close it;
                    // DismissVpnDialogContent retries the add after that.
                    navigator.navigateToCustomDialog(false) {
                        with(DismissVpnDialogContent(this@addGoogleAccountFlow)) { invoke() }
                    }
                }else{
                    // Permission was refused and no other VPN is active, so
                    // RetryAddGoogleAccountContent offers a retry.
                    navigator.navigateToCustomDialog {
                        with(RetryAddGoogleAccountContent(this@addGoogleAccountFlow)) { invoke() }
                    }
                }
            }
            // other error
            else -> {
                // This fixed text is used when the failure carries no exception message.
                val errorMessage = accelerateResult.exceptionOrNull()?.message ?: "启动失败，请重试"
                ToastUtils.showShortToast(errorMessage)
            }
        }
    }
}

/**
 * 实际添加 Google 账号。
 */
internal fun VASpaceViewModel.launchAddGoogleAccount(activity: Activity) {
    viewModelScope.launch(Dispatchers.IO) {
        // Every path below resets accountOperationLoading to null, including the catch block.
        _uiState.value = _uiState.value.copy(accountOperationLoading = "adding")
        try {
            LogUtils.d("VASpaceViewModel", "开始添加 Google 账号")
            val result = VirtualAppManager.addGoogleAccount(
                activity,
                "ldboost"
            )
            AnalyticsManager.trackEvent(
                // 上传登录基本 Google id 弹窗的原生页面事件
                "GoogleIDLoginResult",
                AnalyticsManager.ParamsBuilder()
                    .putString("google_id", result.getOrNull() ?: "")
                    //登录状态 SUCCESS/FAIL
                    .putString("login_status", if(result.isSuccess) "SUCCESS" else "FAIL")
                    // 登录失败理由
                    .putString("failure_reason", if(result.exceptionOrNull() is CancelAddGoogleAccountException){
                        "CANCEL"
                    }else{
                        result.exceptionOrNull()?.message?:""
                    })
                    .build()
            )
            if (result.isSuccess) {
                val account = result.getOrNull()
                LogUtils.d("VASpaceViewModel", "Google 账号添加成功: $account")
                // The whole account list is read again rather than adding the one returned account
                // to the old list.
                val googleAccounts = VirtualAppManager.getGoogleAccounts(activity)
                _uiState.value = _uiState.value.copy(
                    error = null,
                    googleAccounts = googleAccounts,
                    accountOperationLoading = null
                )
            } else {
                val error = result.exceptionOrNull()
                // A cancel only clears the loading flag: no new error is set, and any earlier
                // error value is kept by copy.
                if (error is CancelAddGoogleAccountException) {
                    LogUtils.d("VASpaceViewModel", "用户取消添加 Google 账号")
                    _uiState.value = _uiState.value.copy(accountOperationLoading = null)
                } else {
                    LogUtils.e("VASpaceViewModel", "Google 账号添加失败: ${error?.message}")
                    _uiState.value = _uiState.value.copy(
                        error = "添加 Google 账号失败: ${error?.message}",
                        accountOperationLoading = null
                    )
                }
            }
        } catch (e: Exception) {
            LogUtils.e("VASpaceViewModel", "添加 Google 账号异常", e)
            _uiState.value = _uiState.value.copy(
                error = "添加 Google 账号失败: ${e.message}",
                accountOperationLoading = null
            )
        }
    }
}
