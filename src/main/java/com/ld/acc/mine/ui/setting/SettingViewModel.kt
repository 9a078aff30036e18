/*
 * Drives the settings screen: persisted switches come from settingsPreferencesUseCase.configState,
 * while transient screen state lives in a private MutableStateFlow, and the two are combined into
 * the single uiState StateFlow. Each toggle reads the current value from uiState, writes the
 * inverted value back through the use case, and sets a successMessage in local state. Two of the
 * three toggles also send an analytics event. Logout starts from a confirmation dialog whose
 * confirm callback calls logout(), which shows a global loader, calls the login use case and then
 * navigates back. Success and error texts stay in state until clearSuccessMessage or
 * clearErrorMessage resets them.
 */
package com.ld.acc.mine.ui.setting

import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.usecase.LoginUseCase
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.util.appContext
import com.ld.acc.ui.R as AppResources
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.loading.LoadingUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SettingViewModel @Inject constructor(
    private val loginUserCase: LoginUseCase,
    private val settingsPreferencesUseCase: SettingsPreferencesUseCase
) : BaseViewModel() {

    // 本地UI状态（不包含持久化的设置）
    private val _localUiState = MutableStateFlow(LocalUiState())

    // 对外暴露的UI状态流，合并持久化设置和本地状态
    val uiState: StateFlow<SettingUiState> = combine(
        settingsPreferencesUseCase.configState,
        _localUiState
    ) { appConfig, localState ->
        SettingUiState(
            isGameAutoStart = appConfig.gameAutoStart,
            isStableDualAcceleration = appConfig.stableDualAcceleration, // 读取配置
            isPushRecommendationsEnabled = appConfig.pushRecommendations,
            cacheSize = localState.cacheSize,
            loadingState = localState.loadingState,
            showLogoutDialog = localState.showLogoutDialog,
            isLoggingOut = localState.isLoggingOut,
            successMessage = localState.successMessage,
            error = localState.error
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = SettingUiState()
    )

    /** 清除缓存 */
    fun clearCache() {
        viewModelScope.launch {
            try {
                // Loading is set before the wait so the screen shows progress for the whole
                // one-second delay, and any exception thrown in the block ends as
                // LoadingState.Error.
                _localUiState.value = _localUiState.value.copy(loadingState = LoadingState.Loading)
                // 模拟清除缓存过程
                delay(1000)
                // Cache size becomes 0f about one second after the call. No cache is touched in
                // this method; only the state changes.
                _localUiState.value = _localUiState.value.copy(
                    cacheSize = 0f,
                    loadingState = LoadingState.Success,
                    successMessage = "缓存已清除"
                )
            } catch (e: Exception) {
                // Both fields are set here: loadingState carries a fixed text, while error embeds
                // the exception message, which can be null and then reads as "null".
                _localUiState.value = _localUiState.value.copy(
                    loadingState = LoadingState.Error("清除缓存失败"),
                    error = "清除缓存失败: ${e.message}"
                )
            }
        }
    }

    /** 清除错误信息 */
    fun clearErrorMessage() {
        // Only error is cleared here; loadingState keeps whatever Error value it already had.
        _localUiState.value = _localUiState.value.copy(error = null)
    }

    /** 清除成功信息 */
    fun clearSuccessMessage() {
        _localUiState.value = _localUiState.value.copy(successMessage = null)
    }

    /** 退出登录 */
    fun logout() {
        viewModelScope.launch {
            try {
                // The flag is raised before the loader is shown, so screen state already marks the
                // logout as pending while loginUserCase.logout() suspends.
                _localUiState.value = _localUiState.value.copy(isLoggingOut = true)
                LoadingUtils.show()

                // 调用登录用例进行登出操作
                loginUserCase.logout()

                // The loader is dismissed and the flag reset before navigateBack, so neither
                // outlives the screen being left.
                LoadingUtils.dismiss()
                _localUiState.value = _localUiState.value.copy(isLoggingOut = false)
                AnalyticsManager.trackEvent("LogoutSuccess")
                // 退出成功，返回前面的页面
                navigator.navigateBack()
            } catch (e: Exception) {
                // This path repeats the success cleanup so the loader is never left showing, then
                // stores the message for the screen. No navigation happens, so the user stays on
                // settings.
                LoadingUtils.dismiss()
                _localUiState.value = _localUiState.value.copy(
                    isLoggingOut = false,
                    error = "退出登录失败: ${e.message}"
                )
            }
        }
    }

    /** 显示退出登录确认对话框 */
    fun showLogoutDialog() {
        // Only the click is tracked here; logout itself runs later, and only if the dialog's
        // onConfirm fires.
        AnalyticsManager.trackEvent("LogoutClick")
        navigator.navigateToErrorDialogWithCallback(
            content = appContext.getString(AppResources.string.logout_dialog_title),
            cancelText = "取消",
            onConfirm = {
                logout()
            }
        )
    }

    /** 切换游戏自动启动状态 */
    fun toggleGameAutoStart() {
        // Inverts uiState.value, which holds the SettingUiState() defaults until the combined flow
        // has emitted.
        val newState = !uiState.value.isGameAutoStart
        // 直接写入 SettingsPreferences
        settingsPreferencesUseCase.setGameAutoStart(newState)
        AnalyticsManager.trackEvent(
            "SettingSwitchToggle",
            AnalyticsManager.ParamsBuilder()
                .putString("switch_name", "auto_launch")
                .putString("toggle_page", "Settings")
                .putBoolean("switch_state", newState)
                .build()
        )
        // 显示成功消息
        _localUiState.value = _localUiState.value.copy(
            successMessage = if (newState) "已开启游戏自动启动" else "已关闭游戏自动启动"
        )
    }

    /** 切换推送推荐状态 */
    fun togglePushRecommendations() {
        // Same persist-then-message pattern as toggleGameAutoStart, but no analytics event is
        // sent.
        val newState = !uiState.value.isPushRecommendationsEnabled
        settingsPreferencesUseCase.setPushRecommendations(newState)
        _localUiState.value = _localUiState.value.copy(
            successMessage = if (newState) "已开启推荐推送" else "已关闭推荐推送"
        )
    }

    /** 稳定双路加速 */
    fun toggleStableDualAcceleration() {
        val newState = !uiState.value.isStableDualAcceleration
        // The new value is persisted first, then logged with switch_name dual_path and the same
        // newState. The success text is chosen by newState.
        settingsPreferencesUseCase.setStableDualAcceleration(newState)
        AnalyticsManager.trackEvent(
            "SettingSwitchToggle",
            AnalyticsManager.ParamsBuilder()
                .putString("switch_name", "dual_path")
                .putString("toggle_page", "Settings")
                .putBoolean("switch_state", newState)
                .build()
        )
        // 显示成功消息
        _localUiState.value = _localUiState.value.copy(
            successMessage = if (newState) "已开启稳定双路加速" else "已关闭稳定双路加速"
        )
    }


}
