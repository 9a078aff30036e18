/*
 * Turns accelerator API error codes into user-facing dialogs and tells the caller how each code
 * was handled. handleApiError forwards to handleError, which switches on the code. For 3600 it
 * shows a real-name-auth prompt and for 3601 a membership prompt, returning true as soon as the
 * prompt is requested. For 3604 it suspends around the trial dialog, and any other code returns
 * false. Dialog buttons send analytics events, dismiss the global loading overlay and navigate,
 * and work started from a click runs in this singleton's own MainScope.
 */
package com.ld.acc.base.domain.usecase

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.ld.acc.base.ui.dialog.TrialAvailableDialog
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.formattedErrorMessage
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.loading.LoadingUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 加速错误处理用例
 *
 * 功能：
 * 1. 处理加速过程中的特定错误码
 * 2. 显示实名认证提示对话框
 * 3. 显示VIP开通提示对话框
 * 4. 显示试用会员对话框
 * 5. 提供加速相关的错误处理统一入口
 */
@Singleton
class ErrorHandlingUseCase @Inject constructor(
    private val repository: AccountRepository,
    private val userStateReader: UserStateReader,
    private val fetchUserInfoUseCase: FetchUserInfoUseCase,
    private val navigator: AppNavigator,
    private val acceleratorSdkManager: AcceleratorSdkManager,
) : CoroutineScope by MainScope() {

    /**
     * Both buttons dismiss the loading overlay. Only confirm also logs the auth start and opens
     * real-name auth.
     */
    private fun handleNotNameAuthError(context: String?, source: String?) {
        navigator.navigateToErrorDialogWithCallback(
            "根据相关法规，使用游戏加速服务需要完成实名认证",
            confirmText = "去认证",
            cancelText = "取消",
            onConfirm = { onRealNameAuthClick() },
            onCancel = { dismissRealNameAuthDialog() }
        )
    }

    private fun dismissRealNameAuthDialog() {
        LoadingUtils.dismiss()
    }

    private fun onRealNameAuthClick() {
        LoadingUtils.dismiss()
        // This coroutine runs in MainScope, the scope this class delegates to, so it is not tied
        // to any screen's lifecycle.
        launch {
            AnalyticsManager.trackEvent(
                eventName = "RealNameAuthStart",
                params = AnalyticsManager.ParamsBuilder().putString(key = "trigger_source", value = "加速").build(),
            )
            navigator.navigateToRealNameAuth()
        }
    }

    private fun handleNotPremiumError(context: String?, source: String?) {
        // A null source is logged as an empty trigger_source string.
        AnalyticsManager.trackEvent(
            eventName = "MemberActivationDialogShow",
            params = AnalyticsManager.ParamsBuilder().putString(key = "trigger_source", value = source ?: "").build(),
        )
        navigator.navigateToErrorDialogWithCallback(
            "您还未开通会员，开通会员后可享受游戏加速服务",
            confirmText = "立即开通",
            cancelText = "取消",
            onConfirm = { onVipActivateClick() },
            onCancel = { onVipCancelClick() }
        )
    }

    private fun onVipActivateClick() {
        AnalyticsManager.trackEvent(
            eventName = "MemberActivationDialogClick",
            params = AnalyticsManager.ParamsBuilder().putString(key = "button_name", value = "立即开通").build(),
        )
        LoadingUtils.dismiss()
        navigator.navigateToVip()
    }

    private fun onVipCancelClick() {
        AnalyticsManager.trackEvent(
            eventName = "MemberActivationDialogClick",
            params = AnalyticsManager.ParamsBuilder().putString(key = "button_name", value = "取消").build(),
        )
        LoadingUtils.dismiss()
    }

    /** 处理可试用会员错误 */
    private suspend fun handleTrialAvailable(context: String?, packageId: String, source: String?): Boolean? {
        // The source is parsed as JSON. For example, {"hours":24} gives 24, and {} gives 0 because
        // optInt returns 0 for a missing key. A null source gives 3, and malformed JSON also gives
        // 3 because the thrown exception is caught and the result becomes null.
        val hours = runCatching { source?.let { JSONObject(source).optInt("hours") } }.getOrNull() ?: 3
        // The result stays true unless a dialog button calls clearResult. After awaitNavigation
        // returns, "later" leaves true, while a successful claim or "accelerate now" leaves null.
        var result: Boolean? = true
        navigator.awaitNavigation {
            showTrialDialog(this, hours) { result = null }
        }
        return result
    }

    /** 显示试用会员对话框 */
    private fun showTrialDialog(dialogNavigator: AppNavigator, hours: Int, clearResult: () -> Unit) {
        AnalyticsManager.trackEvent(eventName = "MemberTrialDialogShow")
        // 创建状态变量
        val isLoadingState = mutableStateOf(false)

        dialogNavigator.navigateToCustomDialog {
            val isLoading = isLoadingState.value
            TrialAvailableDialog(
                onClaimTrial = { onClaimClick(navigator, isLoadingState, clearResult) },
                onDismiss = { onLaterClaimClick(navigator, isLoadingState) },
                onAccelerateNow = { onAccelerateClick(navigator, isLoadingState, clearResult) },
                hours = hours,
                isLoading = isLoading,
            )
        }
    }

    private fun onClaimClick(navigator: AppNavigator, isLoadingState: MutableState<Boolean>, clearResult: () -> Unit) {
        // Ignores taps while a claim request is in flight, so the trial cannot be claimed twice at
        // once.
        if (isLoadingState.value) return
        launch {
            // 检查用户是否已登录
            if (!userStateReader.isLogin()) {
                // Login is checked again after this call returns, because the user may leave the
                // login flow without signing in.
                navigator.navigateToLoginSuspend()
            }
            if (!userStateReader.isLogin()) {
                ToastUtils.showShortToast("请先登录")
                return@launch
            }

            // 显示加载状态
            isLoadingState.value = true
            AnalyticsManager.trackEvent(
                eventName = "MemberTrialDialogClick",
                params = AnalyticsManager.ParamsBuilder().putString(key = "button_name", value = "领取会员").build(),
            )

            // 调用领取试用会员接口
            val result = repository.claimTrial()

            // 隐藏加载状态
            isLoadingState.value = false

            // ApiResponse variants are separate types, so at most one of the branches below runs.
            // On success, user info is refreshed, the result is cleared to null and the dialog is
            // closed. On an error, the dialog stays open for another try.
            if (result is ApiResponse.Success) {
                // 领取成功后重新检查用户信息
                fetchUserInfoUseCase.fetchAllUserInfoV2(2)
                clearResult()
                ToastUtils.showShortToast("领取试用会员成功")
                navigator.dismissDialog()
            }
            if (result is ApiResponse.BizError) {
                val code = result.errorCode
                val msg = result.formattedErrorMessage
                ToastUtils.showLongToast(msg)
                // UnknownError carries no code, so the global listener below receives -1 in its
                // place.
                ApiResponse.errorListener?.invoke(code, msg)
            } else if (result is ApiResponse.UnknownError) {
                val msg = result.formattedErrorMessage
                ToastUtils.showLongToast(msg)
                ApiResponse.errorListener?.invoke(-1, msg)
            }
        }
    }

    private fun onLaterClaimClick(navigator: AppNavigator, isLoadingState: MutableState<Boolean>) {
        if (isLoadingState.value) return // 加载中不允许关闭
        // "Later" only closes the dialog, so the awaited result keeps its initial true.
        AnalyticsManager.trackEvent(
            eventName = "MemberTrialDialogClick",
            params = AnalyticsManager.ParamsBuilder().putString(key = "button_name", value = "暂不领取").build(),
        )
        navigator.dismissDialog()
    }

    private fun onAccelerateClick(
        navigator: AppNavigator,
        isLoadingState: MutableState<Boolean>,
        clearResult: () -> Unit,
    ) {
        if (isLoadingState.value) return // 加载中不允许使用
        // The result is cleared before the dialog is dismissed, so the caller sees null when the
        // await ends.
        clearResult()
        AnalyticsManager.trackEvent(
            eventName = "MemberTrialDialogClick",
            params = AnalyticsManager.ParamsBuilder().putString(key = "button_name", value = "立即加速").build(),
        )
        navigator.dismissDialog()
    }

    /**
     * 处理 API 响应错误码统一入口
     * 根据错误码显示相应的对话框并返回对话框处理结果
     * @return Boolean? 对话框处理结果
     */
    suspend fun handleApiError(
        errorCode: Int,
        errorMessage: String,
        packageId: String,
        context: String? = null,
        source: String? = null,
        operation: String? = null,
    ): Boolean? {
        // The operation argument is accepted here but not passed on.
        return handleError(errorCode, errorMessage, packageId, context, source)
    }

    /**
     * 统一处理各种错误码
     * 根据错误码显示相应的对话框并返回对话框处理结果
     * @return Boolean? 对话框处理结果
     */
    suspend fun handleError(
        errorCode: Int,
        errorMessage: String,
        packageId: String,
        context: String? = null,
        source: String?,
    ): Boolean? {
        // For 3600 and 3601, true is returned right after the dialog is requested, without waiting
        // for a button. For 3604, the suspended trial result is returned: true after "later", null
        // after a claim or "accelerate now".
        return when (errorCode) {
            // 3600 用户未实名认证
            3600 -> {
                handleNotNameAuthError(context, source)
                true
            }

            // 3601 用户未开通会员
            3601 -> {
                handleNotPremiumError(context, source)
                true
            }

            // 3604 可领取试用会员
            3604 -> {
                handleTrialAvailable(context, packageId, source)
            }

            else -> false
        }
    }
}
