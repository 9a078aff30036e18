/*
 * Records each accelerator event with the manager and, for error events not flagged as VPN
 * rejections, shows a failure dialog on the main thread. emit passes the latest event, the current
 * game info and the ping test state to the manager, then builds the dialog. The dialog's buttons
 * lead to onAcknowledgeClick or onFeedbackClick. Both handlers log the click with the current game
 * context and close the boost page in the manager's scope, and feedback then opens the feedback
 * page.
 */
package com.ld.acc.core.sdk.accelerator

import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackAccelerationFailureDialogButtonClick
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.FeedbackInlet
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventInfo
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventState

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 加速事件收集器
 */
class AcceleratorEventCollector(
    private val manager: AcceleratorSdkManager
) : FlowCollector<AcceleratorEventState> {
    override suspend fun emit(value: AcceleratorEventState) {
        // A state without a latest event is dropped before the manager sees it.
        val latestEvent = value.latestEvent ?: return

        manager.onAccEvent(latestEvent, manager.currentGameInfo.value, manager.pingTestState.value)

        // For example, an error with isVpnReject set is still passed to the manager above, but it
        // returns here with no dialog and no token check.
        val shouldShowDialog = latestEvent.isError && !latestEvent.isVpnReject
        if (!shouldShowDialog) return

        // withContext suspends emit until the navigation call returns, so the token check below
        // runs after the dialog is requested, not after a button is clicked.
        withContext(Dispatchers.Main) {
            try {
                val navigator = manager.navigatorProvider.get()
                val errorMessage = "错误码: ${latestEvent.sdkSource} ${latestEvent.code}\n${latestEvent.message}"

                navigator.navigateToErrorDialogWithCallback(
                    content = errorMessage,
                    title = "加速失败",
                    confirmText = "立即反馈",
                    cancelText = "我知道了",
                    allowDismissOnOutsideClick = true,
                    onConfirm = {
                        onFeedbackClick(latestEvent, manager, navigator)
                    },
                    onCancel = {
                        onAcknowledgeClick(latestEvent, manager, navigator)
                    }
                )
            } catch (e: Exception) {
                // Failures getting the navigator or navigating are logged and swallowed, so emit
                // still goes on to the token check.
                SentryLogcatAdapter.e("AcceleratorSdkManager", "导航到错误对话框失败", e)
            }
        }

        // 检查是否需要重置token
        if (latestEvent.isTokenExpired) {
            // This is reached only for error events that are not VPN rejections, because of the
            // early return above, so an expired-token flag on any other event leaves the token in
            // place.
            manager.deleteUserToken()
            SentryLogcatAdapter.w("AcceleratorSdkManager", "isTokenExpired, reset!")
        }
    }

    /**
     * 处理点击"我知道了"逻辑
     */
    fun onAcknowledgeClick(
        latestEvent: AcceleratorEventInfo,
        manager: AcceleratorSdkManager,
        navigator: AppNavigator
    ) {
        val context = manager.currentGameInfo.value
        // If there is no current game info, every context field is sent as an empty string.
        AnalyticsManager.trackAccelerationFailureDialogButtonClick(
            latestEvent.originalEvent.eventCode.toString(),
            "我知道了",
            context?.accId.orEmpty(),
            context?.gameId?.toString().orEmpty(),
            context?.gameInfo?.gameName.orEmpty(),
            context?.gameInfo?.getDownloadPackageId().orEmpty()
        )
        // 在主线程检查并关闭加速页面
        manager.managerScope.launch(Dispatchers.Main) {
            // The call runs with the manager as the `with` receiver.
            with(manager) { navigator.checkAndCloseBoostPageIfNeeded() }
        }
    }

    /**
     * 处理点击"立即反馈"逻辑
     */
    fun onFeedbackClick(
        latestEvent: AcceleratorEventInfo,
        manager: AcceleratorSdkManager,
        navigator: AppNavigator
    ) {
        val context = manager.currentGameInfo.value
        AnalyticsManager.trackAccelerationFailureDialogButtonClick(
            latestEvent.originalEvent.eventCode.toString(),
            "立即反馈",
            context?.accId.orEmpty(),
            context?.gameId?.toString().orEmpty(),
            context?.gameInfo?.gameName.orEmpty(),
            context?.gameInfo?.getDownloadPackageId().orEmpty()
        )
        // Launched in the manager's scope, so it runs after the click callback itself has
        // returned.
        manager.managerScope.launch(Dispatchers.Main) {
            with(manager) { navigator.checkAndCloseBoostPageIfNeeded() }
            // 延迟50ms后跳转到反馈页
            delay(50)
            navigator.navigateToFeedback(FeedbackInlet.ACCELERATION_FAILED)
        }
    }
}
