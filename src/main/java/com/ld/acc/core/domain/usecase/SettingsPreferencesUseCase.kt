/*
 * Keeps app settings, application configuration and a feedback badge flag as observable StateFlows
 * in one singleton. Construction starts background IO coroutines that load cached settings and the
 * cached badge state. Setters copy the current settings, publish the copy at once and then save it
 * in the background. The settingsChanged flag stops a slower initial load from overwriting a value
 * a setter already wrote. The account repository is reached through a Provider and is only fetched
 * when the badge is refreshed.
 */
package com.ld.acc.core.domain.usecase

import com.ld.acc.core.data.module.AppProp
import com.ld.acc.core.data.module.AppSettings
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.util.LogUtils
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 设置偏好业务逻辑管理器
 *
 * 负责管理用户设置和应用偏好，提供设置状态管理、应用配置、加载、游戏设置和用户偏好功能。
 */
@Singleton
class SettingsPreferencesUseCase @Inject constructor(
    private val configRepository: ConfigRepository,
    private val accountRepository: Provider<AccountRepository>
) {
    companion object {
        private const val TAG = "SettingsPreferencesUseCase"
    }

    // 协程作用域用于持久化操作
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ==================== 应用设置状态 ====================

    // 应用设置状态（统一管理）
    private val _configState = MutableStateFlow(AppSettings())
    val configState: StateFlow<AppSettings> = _configState.asStateFlow()

    // 是否已有设置被修改（修改后初始加载不再覆盖内存状态）
    private val settingsChanged = AtomicBoolean(false)

    // ==================== 应用配置状态 ====================

    // init 为 true 表示配置尚未加载
    private val _appPropState = MutableStateFlow(AppProp(init = true))
    val appPropState: StateFlow<AppProp> = _appPropState.asStateFlow()

    // ==================== 用户偏好状态 ====================

    // 反馈红点状态
    private val _feedbackBadgeState = MutableStateFlow(false)
    val feedbackBadgeState: StateFlow<Boolean> = _feedbackBadgeState.asStateFlow()

    /**
     * Both loads are launched without waiting, so the flows expose defaults until the cached
     * values arrive.
     */
    init {
        loadInitialSettings()
        loadFeedbackBadgeFromCache()
    }

    // ==================== 设置状态管理 ====================

    /**
     * 从缓存加载红点状态
     */
    private fun loadFeedbackBadgeFromCache() {
        coroutineScope.launch {
            try {
                val state = configRepository.getFeedbackBadgeState()
                _feedbackBadgeState.value = state
            } catch (e: Exception) {
                LogUtils.e(TAG, "加载红点状态缓存失败，使用默认值 false", e)
                // A failed cache read forces the badge off, so a read error never shows a stale
                // badge.
                _feedbackBadgeState.value = false
            }
        }
    }

    /**
     * 加载初始设置
     */
    private fun loadInitialSettings() {
        coroutineScope.launch {
            try {
                val settings = configRepository.getAppSettings()
                // This replaces the whole settings object only if no setter change was made before
                // the load completes.
                val current = _configState.value
                // Two checks guard the load: the flag skips it after any setter call, and
                // compareAndSet fails if the value changed after current was read. For example, if
                // a setter runs between those two steps, the setter's settings win.
                if (!settingsChanged.get()) {
                    _configState.compareAndSet(current, settings)
                }
                LogUtils.d(TAG, "初始设置加载成功: $settings")
            } catch (e: Exception) {
                LogUtils.e(TAG, "加载初始设置失败，使用默认设置", e)
                // The defaults fallback is also skipped once a setter has run, so a user change
                // survives a failed load.
                if (!settingsChanged.get()) {
                    _configState.value = AppSettings() // 使用默认设置
                }
            }
        }
    }

    /**
     * 更新设置
     */
    private fun updateSettings(newSettings: AppSettings) {
        // 立即更新内存状态
        settingsChanged.set(true)
        // Memory is updated before the save, so collectors see the change even if the save later
        // fails; the flag is set first so a pending initial load cannot replace this value.
        _configState.value = newSettings
        LogUtils.d(TAG, "设置状态已更新: $newSettings")

        // 异步保存到数据层
        coroutineScope.launch {
            // A failed save is only logged and memory is not rolled back, so memory and disk can
            // differ until a later save succeeds.
            try {
                val success = configRepository.saveAppSettings(newSettings)
                if (!success) {
                    LogUtils.w(TAG, "设置持久化失败，但内存状态已更新")
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "设置持久化异常，但内存状态已更新", e)
            }
        }
    }

    // ==================== 应用配置管理 ====================

    /**
     * 检查配置是否已初始化
     */
    fun isConfigurationLoaded(): Boolean {
        // Stays false while the init=true placeholder from construction is still stored, that is,
        // until loadApplicationConfiguration has run.
        return !_appPropState.value.init
    }

    /**
     * 加载应用配置
     */
    suspend fun loadApplicationConfiguration() {
        // A failed response or a null payload stores AppProp() in place of the placeholder, so the
        // state leaves the placeholder even when loading fails.
        val config = configRepository.loadAppConfiguration().getOrNull() ?: AppProp()
        _appPropState.value = config
    }

    // ==================== 用户偏好管理 ====================

    /**
     * 查询账户的回复状态，刷新反馈红点状态
     */
    suspend fun refreshFeedbackBadgeState() {
        try {
            when (val result = accountRepository.get().getReplyState()) {
                is ApiResponse.Success -> {
                    // A successful response with a null payload counts as no badge.
                    val newState = result.getOrNull() ?: false
                    // 更新内存中的状态（立即响应，UI会立即更新）
                    _feedbackBadgeState.value = newState
                    // 异步保存到磁盘（不阻塞UI更新）
                    coroutineScope.launch {
                        try {
                            configRepository.saveFeedbackBadgeState(newState)
                        } catch (e: Exception) {
                            LogUtils.e(TAG, "保存红点状态到磁盘失败", e)
                        }
                    }
                }

                else -> {
                    // Non-success responses leave both the in-memory badge and its cache
                    // unchanged.
                    LogUtils.e(TAG, "查询红点状态失败: ${result.getFormattedErrorMessage()}")
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "刷新红点状态异常", e)
        }
    }

    // ==================== 设置状态设置方法 ====================

    /**
     * 设置游戏自动启动
     */
    fun setGameAutoStart(enabled: Boolean) {
        // Each setter copies the current settings with one field changed, keeps every other field
        // and hands the copy to updateSettings for publishing and saving.
        updateSettings(_configState.value.copy(gameAutoStart = enabled))
    }

    /**
     * 设置推送推荐
     */
    fun setPushRecommendations(enabled: Boolean) {
        updateSettings(_configState.value.copy(pushRecommendations = enabled))
    }

    /**
     * 设置稳定双加速
     */
    fun setStableDualAcceleration(enabled: Boolean) {
        updateSettings(_configState.value.copy(stableDualAcceleration = enabled))
    }

    // ==================== 设置状态获取方法 ====================


    /**
     * 获取反馈红点状态
     */
    fun getFeedbackBadgeState(): Boolean = _feedbackBadgeState.value
}
