/*
 * Runs the boost screen. All state lives in one BoostUiState flow, and every change replaces it
 * with a copy. initializeBoost starts acceleration through the use case and plays the entry
 * animation. The page then moves from ACCELERATING to ACCELERATED and finally to REPORT, driven by
 * the calling screen or by syncWithAcceleratorState. cacheGameInfo has to run first, because game
 * launching, the auto-open countdown, server switching and rating analytics all read the cached
 * game info. The gameId saved at initialization is reused by every retry path. Prompts seen only
 * once are tracked with DataStore flags, plus an in-memory game id for the Google Play
 * usage-access prompt.
 */
package com.ld.acc.space.ui.boost

import android.content.Context
import android.os.Build
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.usecase.StartAccelerationUseCase
import com.ld.acc.base.navigation.CustomDialogRoute
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackGameStart
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.VirtualGame
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AccelerationSubType
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.navigation.FeedbackInlet
import com.ld.acc.core.navigation.FeedbackType
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.PermissionUtils
import com.ld.acc.core.util.getAppContext
import com.ld.acc.core.util.dataStore
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.loading.LoadingUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 加速页面ViewModel
 *
 * 管理加速状态、区服信息、游戏启动等数据
 */
@HiltViewModel
class BoostViewModel @Inject constructor(
    private val acceleratorSdkManager: AcceleratorSdkManager,
    internal val startAccelerationUseCase: StartAccelerationUseCase,
    private val settingsPreferencesUseCase: SettingsPreferencesUseCase,
    private val accountRepository: AccountRepository
) : BaseViewModel() {
    /**
     * The starting page comes from the accelerator's connection state, read once at construction.
     * A connected accelerator opens on ACCELERATED and anything else opens on ACCELERATING. Later
     * changes reach this flow only through syncWithAcceleratorState or the other methods.
     */
    internal val _uiState = MutableStateFlow(
        BoostUiState(
            // 根据加速器初始状态设置页面状态
            pageState = if (acceleratorSdkManager.uiState.value.isConnected) 
                BoostPageState.ACCELERATED else BoostPageState.ACCELERATING
        )
    )
    /**
     * Each writer reads the current value, copies it with its own fields changed and assigns it
     * back. A field set by one method therefore stays until another method overwrites it.
     */
    val uiState: StateFlow<BoostUiState> = _uiState.asStateFlow()

    /** 自动打开游戏的倒计时协程任务 */
    private var autoOpenGameJob: Job? = null

    /** 防抖标志，避免快速点击返回停止加速dialog弹窗出现多次 */
    private val isStopTipDialogShowing = AtomicBoolean(false)

    /**
     * 初始化加速服务
     */
    fun initializeBoost(gameId: Long) {
        // The loading state and gameId are written before execute runs. Because gameId is stored
        // here, the VPN retry paths and recheckVpnPermissionAndInitialize can restart with the
        // same game without the caller passing it again.
        viewModelScope.launch {
            // 开始初始化，显示加载状态
            _uiState.value = _uiState.value.copy(
                loadingState = LoadingState.Loading,
                gameId = gameId
            )
            
            try {
                // Failure can arrive two ways: as a failed Result, handled in the else branch, or
                // as a thrown exception, handled by the catch. Both only set loadingState to
                // Error.
                val result = startAccelerationUseCase.execute()
                // Only success moves to ACCELERATING and starts the animation sequence. On failure
                // pageState stays as it was, and only loadingState carries the error.
                if (result.isSuccess) {
                    // 更新UI状态为初始化成功，并切换到加速中状态
                    _uiState.value = _uiState.value.copy(
                        loadingState = LoadingState.Success,
                        pageState = BoostPageState.ACCELERATING
                    )

                    // 启动入场动画序列
                    startUIAnimationSequence()
                } else {
                    // 处理失败状态，更新错误信息
                    val errorMessage = result.exceptionOrNull()?.message ?: "启动加速失败"
                    _uiState.value = _uiState.value.copy(
                        loadingState = LoadingState.Error(errorMessage, result.exceptionOrNull())
                    )
                }
            } catch (e: Exception) {
                // 处理异常情况，更新错误信息
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error("初始化失败: ${e.message}", e)
                )
            }
        }
    }

    /** 首次加速成功时显示权限优化弹窗 */
    private suspend fun checkFirstAccelerationSuccess() {
        // The app-level preferences DataStore is read once through first(). A missing key counts
        // as false, so a fresh install treats the dialog as not yet shown.
        val dataStore = getAppContext().dataStore
        val isFirstTime = !dataStore.data.map { it[KEY_FIRST_ACCELERATION_DIALOG_SHOWN] ?: false }.first()

        // The flag is written only after the dialog state is set. Later successful accelerations
        // find it true and skip the dialog.
        if (isFirstTime) {
            // 显示权限优化对话框
            _uiState.value = _uiState.value.copy(
                showPermissionOptimizationDialog = true
            )
            // 保存已显示状态
            dataStore.edit { it[KEY_FIRST_ACCELERATION_DIALOG_SHOWN] = true }
        }
    }

    /**
     * 切换到加速后页面, 同时显示入场动画
     */
    fun switchToAcceleratedPage() {
        // isTransitionFromAccelerating stays true until onEntryAnimationComplete clears it. This
        // lets the UI tell an arrival from ACCELERATING apart from a page that opened directly on
        // ACCELERATED.
        _uiState.value = _uiState.value.copy(
            pageState = BoostPageState.ACCELERATED,
            isTransitionFromAccelerating = true
        )

        // Launched because the DataStore read and write suspend. The page switch above happens at
        // once and does not wait for them.
        viewModelScope.launch {
            // 检查是否为首次加速成功
            checkFirstAccelerationSuccess()
        }
    }

    /**
     * 启动页面动画序列
     */
    private suspend fun startUIAnimationSequence() {
        // 显示加载加速动画
        _uiState.value = _uiState.value.copy(showLoadingAnimation = true)

        // 显示内容
        _uiState.value = _uiState.value.copy(showContent = true)
        // showLoadingAnimation and showContent are set one after the other with no pause, and
        // showJoystick follows 300 ms later. The function suspends for that time, so callers such
        // as onServerSelected continue only after the joystick is shown.
        delay(300L)

        // 延迟300ms后显示摇杆
        _uiState.value = _uiState.value.copy(showJoystick = true)
    }

    /**
     * 切换到报告页面
     */
    fun switchToReportPage() {
        _uiState.value = _uiState.value.copy(
            pageState = BoostPageState.REPORT
        )
    }

    /**
     * 同步加速器状态到 BoostViewModel
     */
    fun syncWithAcceleratorState(acceleratorStatus: AcceleratorStatus) {
        // Only STARTING and NORMAL give ACCELERATING. SUCCESS, FAILURE, STOPPING and
        // ERROR_STOPPING all give ACCELERATED. Because this when is used as an expression, every
        // AcceleratorStatus needs a branch, so a new status must be mapped here.
        val newPageState = when (acceleratorStatus) {
            AcceleratorStatus.STARTING -> BoostPageState.ACCELERATING
            AcceleratorStatus.SUCCESS -> BoostPageState.ACCELERATED
            AcceleratorStatus.FAILURE -> BoostPageState.ACCELERATED
            AcceleratorStatus.NORMAL -> BoostPageState.ACCELERATING
            AcceleratorStatus.STOPPING -> BoostPageState.ACCELERATED
            AcceleratorStatus.ERROR_STOPPING -> BoostPageState.ACCELERATED
        }

        // loadingState becomes Success for every status, FAILURE included. All three show flags
        // equal whether the page is ACCELERATED, so ACCELERATING hides the content, joystick and
        // loading animation at once without running startUIAnimationSequence.
        _uiState.value = _uiState.value.copy(
            pageState = newPageState,
            loadingState = LoadingState.Success,
            showContent = newPageState == BoostPageState.ACCELERATED,
            showJoystick = newPageState == BoostPageState.ACCELERATED,
            showLoadingAnimation = newPageState == BoostPageState.ACCELERATED
        )
    }

    /**
     * 缓存游戏加速信息
     */
    fun cacheGameInfo(gameInfo: GameAcceleratorInfo) {
        // openGame, onSwitchGameServer and setRating read this cached value. Until it is set,
        // openGame does nothing and the server selector never opens.
        _uiState.value = _uiState.value.copy(cachedGameInfo = gameInfo)
    }

    /**
     * 加速成功后，若开启了游戏自动启动则开始倒计时
     */
    fun onAccelerateSuccess() {
        // The setting is read at the moment of success. If auto start is off, no countdown starts
        // and the game must be opened by hand.
        if (settingsPreferencesUseCase.configState.value.gameAutoStart) {
            startAutoOpenGameCountdown()
        }
    }

    /**
     * 开始自动打开游戏倒计时
     */
    private fun startAutoOpenGameCountdown() {
        // Cancelling first leaves at most one countdown job running, so a repeated success call
        // restarts the count from 3 rather than running two counts.
        cancelAutoOpenGameCountdown() // 取消之前的倒计时
        autoOpenGameJob = viewModelScope.launch {
            // The display shows 3, 2 and 1, each held for 1000 ms. The launch attempt therefore
            // comes about 3 s after the countdown starts.
            for (i in 3 downTo 1) {
                // 更新倒计时显示状态（数字递减）
                _uiState.value = _uiState.value.copy(
                    autoOpenGameCountdown = i
                )
                delay(1000)
            }

            // 倒计时结束，隐藏倒计时UI
            _uiState.value = _uiState.value.copy(
                autoOpenGameCountdown = null
            )

            // 自动启动游戏
            if (_uiState.value.pageState == BoostPageState.ACCELERATED) {
                // The launch goes ahead only if the page is still ACCELERATED, so a switch to
                // REPORT or ACCELERATING during the count prevents it. openGame cancels this same
                // job, but it has no suspension point, so that cancellation does not stop the rest
                // of openGame.
                openGame(auto = true)
            }
        }
    }

    /**
     * 取消自动打开游戏倒计时
     */
    fun cancelAutoOpenGameCountdown() {
        // Safe to call when no countdown exists. The displayed number is cleared in every case.
        autoOpenGameJob?.cancel()
        autoOpenGameJob = null
        _uiState.value = _uiState.value.copy(autoOpenGameCountdown = null)
    }

    /**
     * 打开游戏
     */
    fun openGame(auto: Boolean? = false) {
        // 取消自动打开倒计时
        cancelAutoOpenGameCountdown()

        // 使用缓存的游戏信息
        val gameInfo = _uiState.value.cachedGameInfo
        
        // With no cached game info the call has no visible effect: no analytics, no launch and no
        // message.
        if (gameInfo != null) {
            // 检查游戏自动打开开关是否开启
            val appSettings = settingsPreferencesUseCase.configState.value
            // The setting is read again here, so turning off auto start during the countdown stops
            // the automatic launch. The analytics startType follows the auto argument, not this
            // setting.
            val isAutoOpenEnabled = appSettings.gameAutoStart

            // 如果是自动打开且开关未开启，则不执行
            if (auto == true && !isAutoOpenEnabled) {
                // This early return also skips the analytics event, so an automatic start that has
                // been blocked is never tracked.
                return
            }

            // 埋点：开始游戏
            AnalyticsManager.trackGameStart(
                gameId = gameInfo.gameId.toString(),
                gameName = gameInfo.gameInfo.gameName,
                packageName = gameInfo.gamePackage,
                startType = if (auto == true) "Auto" else "Manual"
            )

            // 如果是虚拟游戏，走插件启动流程
            if (gameInfo.gameInfo is VirtualGame) {
                // Virtual games start through VirtualAppManager. Its two callbacks report missing
                // permissions by writing a user-facing error into the state.
                try {
                    LogUtils.d("BoostViewModel", "启动虚拟应用: ${gameInfo.gamePackage}")
                    VirtualAppManager.launchApp(
                        gameInfo.gamePackage,
                        0,
                        true,
                        {
                            // 插件包缺乏启动权限
                            _uiState.value = _uiState.value.copy(
                                error = "插件包缺乏启动权限"
                            )
                            LogUtils.w("BoostViewModel", "插件包缺乏启动权限: ${gameInfo.gamePackage}")
                        },
                        {
                            // 双开应用权限缺失
                            _uiState.value = _uiState.value.copy(
                                error = "缺少启动双开应用权限，请授予权限"
                            )
                            LogUtils.w("BoostViewModel", "缺少启动双开应用权限: ${gameInfo.gamePackage}")
                        }
                    )
                } catch (e: Exception) {
                    LogUtils.e("BoostViewModel", "启动虚拟应用失败: ${gameInfo.gamePackage}", e)
                    _uiState.value = _uiState.value.copy(error = "启动用失败: ${e.message}")
                }
                // Returning here means virtual games never reach the installed-app check below,
                // whether the launch succeeded, reported a callback error or threw.
                return
            }

            // 使用缓存的游戏信息启动游戏
            if (AppScanUtils.isAppInstalled(getAppContext(), gameInfo.gamePackage)) {
                AppScanUtils.openApp(getAppContext(), gameInfo.gamePackage)
            } else {
                // 提示用户安装游戏
                _uiState.value = _uiState.value.copy(
                    successMessage = "请先安装游戏"
                )
            }
        }
    }

    /**
     * 隐藏区服选择器
     */
    fun hideServerSelector() {
        // Closing the selector also clears isServerSwitching, so a switch that was interrupted
        // cannot leave the spinner showing.
        _uiState.value = _uiState.value.copy(
            showServerSelector = false,
            isServerSwitching = false
        )
    }

    /**
     * 选择区服
     */
    fun onServerSelected(newServer: GameServer) {
        // 如果选择的是当前区服，直接返回
        if (newServer.regionId == _uiState.value.selectedServer?.regionId) {
            // Picking the server whose regionId is already selected just closes the selector, with
            // no switch call.
            hideServerSelector()
            return
        }

        // selectedServer is set to newServer before the result is known. The failure and exception
        // branches change only isServerSwitching and error.
        viewModelScope.launch {
            try {
                // 立即设置加载状态
                _uiState.value = _uiState.value.copy(
                    isServerSwitching = true,
                    selectedServer = newServer
                )

                // 使用统一的切换区服方法
                val result = startAccelerationUseCase.switchGameServer(newServer)

                // On success the page returns to ACCELERATING and the three animation flags are
                // reset to false. startUIAnimationSequence can then replay the entry sequence from
                // the start.
                if (result.isSuccess) {
                    // 切换成功，重置页面与动画状态
                    _uiState.value = _uiState.value.copy(
                        pageState = BoostPageState.ACCELERATING,
                        showServerSelector = false,
                        isServerSwitching = false,
                        showContent = false,
                        showJoystick = false,
                        showLoadingAnimation = false
                    )

                    // 启动过渡动画序列
                    startUIAnimationSequence()
                } else {
                    // 切换失败，显示错误信息
                    val errorMessage = result.exceptionOrNull()?.message ?: "切换区服失败"
                    _uiState.value = _uiState.value.copy(
                        isServerSwitching = false,
                        error = errorMessage
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isServerSwitching = false,
                    error = "切换区服时发生错误: ${e.message}"
                )
            } finally {
                // The selector is closed after every outcome. On success this runs only after the
                // 300 ms animation sequence returns.
                hideServerSelector()
            }
        }
    }

    /**
     * 显示VPN授权权限弹框
     */
    fun showVpnAllowDialog() {
        _uiState.value = _uiState.value.copy(showVpnAllowDialog = true)
    }

    /**
     * 隐藏VPN授权权限弹框
     */
    fun hideVpnAllowDialog() {
        _uiState.value = _uiState.value.copy(showVpnAllowDialog = false)
    }

    /**
     * 显示VPN授权拒绝错误信弹框
     */
    fun showVpnAllowErrorDialog() {
        // 其他VPN正在运行时显示冲突弹窗
        if (PermissionUtils.isOtherVpnActive(getAppContext())) {
            // When another VPN is active, a conflict dialog replaces the generic retry dialog. Its
            // confirm button opens system VPN settings only if that intent can be handled, and
            // does not navigate back itself.
            navigator.navigateToCustomDialog(false) {
                GameAccConfirmDialog(
                    title = getAppContext().getString(R.string.vpn_allow_reject_title),
                    message = getAppContext().getString(
                        R.string.vpn_activation_failed_message,
                        PermissionUtils.getActiveSystemVpnAppName(getAppContext())
                    ),
                    cancelText = getAppContext().getString(R.string.vpn_conflict_dialog_cancel),
                    onCancel = { navigator.navigateBack() },
                    confirmText = getAppContext().getString(R.string.vpn_conflict_dialog_go_settings),
                    onConfirm = {
                        if (PermissionUtils.canHandleVpnIntent(getAppContext())) {
                            PermissionUtils.openSystemVpnSettings(getAppContext())
                        }
                    }
                )
            }
            // Returning here keeps the generic retry dialog below from also opening.
            return
        }
        // 导航通用错误对话框
        navigator.navigateToErrorDialogWithCallback(
            content = getAppContext().getString(R.string.vpn_allow_reject_content),
            title = getAppContext().getString(R.string.vpn_allow_reject_title),
            confirmText = getAppContext().getString(R.string.action_retry),
            cancelText = getAppContext().getString(R.string.action_cancel),
            allowDismissOnOutsideClick = false,
            onConfirm = {
                // 重新初始化加速流程
                initializeBoost(_uiState.value.gameId)
            },
            onCancel = {
                navigator.navigateBack()
            }
        )
    }

    /**
     * VPN授权弹框确认处理 - 重新初始化加速
     */
    fun onVpnAllowDialogConfirm() {
        // The dialog is hidden before initialization restarts with the stored gameId.
        hideVpnAllowDialog()
        initializeBoost(_uiState.value.gameId)
    }

    /**
     * A failed read is logged and reported as not dismissed, so an unreadable preference can lead
     * to the prompt being shown again.
     */
    private suspend fun isGooglePlayBoostUsageAccessPromptDismissed(): Boolean {
        return try {
            val dataStore = getAppContext().dataStore
            dataStore.data.map {
                it[booleanPreferencesKey(KEY_GOOGLE_PLAY_BOOST_USAGE_ACCESS_PROMPT_DISMISSED)] ?: false
            }.first()
        } catch (e: Exception) {
            LogUtils.e(TAG, "读取 Google Play Background Boost 使用情况访问权限弹窗状态失败，返回默认值 false", e)
            false
        }
    }

    /**
     * With false nothing is written. With true the write is launched and not awaited, so callers
     * continue before it is saved.
     */
    private fun saveGooglePlayBoostUsageAccessPromptDismissedIfNeeded(shouldDismiss: Boolean) {
        if (shouldDismiss) {
            viewModelScope.launch {
                getAppContext().dataStore.edit {
                    it[booleanPreferencesKey(KEY_GOOGLE_PLAY_BOOST_USAGE_ACCESS_PROMPT_DISMISSED)] = true
                }
            }
        }
    }

    /**
     * Both the show flag and the stored event code are cleared, then the back stack is popped up
     * to and including the CustomDialogRoute entry.
     */
    private fun dismissGooglePlayBoostUsageAccessDialog() {
        _uiState.value = _uiState.value.copy(
            showGooglePlayBoostUsageAccessDialog = false,
            googlePlayBoostUsageAccessEventCode = null
        )
        navigator.popBackStackTo(CustomDialogRoute::class, inclusive = true)
    }

    /**
     * VPN授权重新检测
     */
    fun recheckVpnPermissionAndInitialize() {
        initializeBoost(_uiState.value.gameId)
    }

    /**
     * 清除错误消息
     */
    fun clearErrorMessage() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * 清除成功消息
     */
    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(successMessage = null)
    }

    /**
     * 入场动画完成处理
     */
    fun onEntryAnimationComplete() {
        _uiState.value = _uiState.value.copy(isTransitionFromAccelerating = false)
    }

    /** 显示权限优化弹窗 */
    fun onNavigateToPermissionTutorial() {
        _uiState.value = _uiState.value.copy(
            showPermissionOptimizationDialog = true
        )
    }

    /**
     * 加载权限优化教程文章ID
     */
    fun loadPermissionTutorialArticle() {
        LoadingUtils.show()
        viewModelScope.launch {
            when (val result = accountRepository.getSpeedPermArticle(Build.BRAND)) {
                is ApiResponse.Success -> {
                    LoadingUtils.dismiss()
                    navigator.navigateToArticleDetail(articleId = result.data.articleId)
                }

                is ApiResponse.BizError -> {
                    LoadingUtils.dismiss()
                    val errorCode = result.errorCode
                    val errorMsg = result.getFormattedErrorMessage()
                    _uiState.value = _uiState.value.copy(
                        error = errorMsg
                    )
                    // 广播错误事件
                    ApiResponse.errorListener?.invoke(errorCode, errorMsg)
                }

                is ApiResponse.UnknownError -> {
                    LoadingUtils.dismiss()
                    val errorMsg = result.getFormattedErrorMessage()
                    _uiState.value = _uiState.value.copy(
                        error = errorMsg
                    )
                    ApiResponse.errorListener?.invoke(-1, errorMsg)
                }

                else -> {
                    LoadingUtils.dismiss()
                }
            }
        }
    }

    /**
     * 关闭权限优化弹窗
     */
    fun dismissPermissionOptimizationDialog() {
        _uiState.value = _uiState.value.copy(
            showPermissionOptimizationDialog = false
        )
    }

    /** 检查是否已授予 Google Play Background Boost 使用情况访问权限。 */
    fun hasGooglePlayBoostUsageAccess(): Boolean {
        return acceleratorSdkManager.hasGooglePlayBoostUsageAccess()
    }

    /**
     * 需要 Google Play Background Boost 使用情况访问权限时触发。
     *
     * 使用内存值记录当前游戏是否已弹过提示，同一游戏只提示一次。
     */
    fun onGooglePlayBoostUsageAccessRequired(eventCode: Int, gameId: Long) {
        // The in-memory game id is a first gate. For example, after one event for game 7, further
        // events for game 7 return here, while an event for game 8 goes on to the checks. The
        // value lives only as long as this ViewModel.
        if (lastGooglePlayBoostUsageAccessPromptGameId == gameId) {
            return
        }
        // Permission is checked both before and after the suspending DataStore read, so access
        // granted in the meantime suppresses the dialog.
        if (hasGooglePlayBoostUsageAccess()) {
            return
        }

        // The game id is recorded before the asynchronous checks. If those checks then skip the
        // dialog, later events for the same game still return at the first gate.
        lastGooglePlayBoostUsageAccessPromptGameId = gameId
        viewModelScope.launch {
            if (isGooglePlayBoostUsageAccessPromptDismissed() || hasGooglePlayBoostUsageAccess()) {
                return@launch
            }
            _uiState.value = _uiState.value.copy(
                showGooglePlayBoostUsageAccessDialog = true,
                googlePlayBoostUsageAccessEventCode = eventCode
            )
        }
    }

    /** 用户确认前往 Google Play Background Boost 的使用情况访问权限设置页。 */
    fun onGooglePlayBoostUsageAccessConfirm(doNotRemind: Boolean) {
        // The event code is read before dismissing, because
        // dismissGooglePlayBoostUsageAccessDialog sets it to null. Here it is used only in the
        // failure log.
        val eventCode = _uiState.value.googlePlayBoostUsageAccessEventCode
        dismissGooglePlayBoostUsageAccessDialog()
        saveGooglePlayBoostUsageAccessPromptDismissedIfNeeded(doNotRemind)

        // A false result from opening the settings page is only logged. No error reaches the UI.
        if (!openGooglePlayBoostUsageAccessSettings()) {
            LogUtils.w(TAG, "打开 Google Play Background Boost 使用情况访问权限设置页失败: code=$eventCode")
        }
    }

    /** 用户取消 Google Play Background Boost 使用情况访问权限提示。 */
    fun onGooglePlayBoostUsageAccessCancel(doNotRemind: Boolean) {
        // Cancelling follows the same dismiss and save path as confirming, but does not open
        // settings.
        dismissGooglePlayBoostUsageAccessDialog()
        saveGooglePlayBoostUsageAccessPromptDismissedIfNeeded(doNotRemind)
    }

    /** 弹窗展示后重置显示标志。 */
    fun onGooglePlayBoostUsageAccessDialogShown() {
        // Only the show flag is reset. The event code is kept so a later confirm can still log it.
        _uiState.value = _uiState.value.copy(
            showGooglePlayBoostUsageAccessDialog = false
        )
    }

    /** 打开 Google Play Background Boost 的使用情况访问权限设置页。 */
    fun openGooglePlayBoostUsageAccessSettings(): Boolean {
        return acceleratorSdkManager.openGooglePlayBoostUsageAccessSettings()
    }

    /**
     * The permission dialog is closed before battery optimization settings open with the caller's
     * context.
     */
    fun onNavigateToBackgroundSettings(context: Context) {
        dismissPermissionOptimizationDialog()
        PermissionUtils.openBatteryOptimizationSettings(context)
    }

    /**
     * 点击手动打开游戏按钮，取消自动打开倒计时并进入游戏
     */
    fun onOpenGameManually() {
        // openGame cancels the countdown as well, so the launch below runs with no countdown still
        // active.
        cancelAutoOpenGameCountdown()
        openGame(auto = false)
    }

    /**
     * Used only by onGooglePlayBoostUsageAccessRequired as the per-game gate for the usage-access
     * prompt.
     */
    private var lastGooglePlayBoostUsageAccessPromptGameId: Long? = null

    /**
     * 可选区服多于一个时显示区服选择器
     */
    fun onSwitchGameServer() {
        val cachedGameInfo = _uiState.value.cachedGameInfo
        val gameServers = cachedGameInfo?.gameInfo?.gameServers
        // The selector opens only when there are at least two servers to choose from. Null, empty
        // or single-server lists return without changing state.
        if (gameServers.isNullOrEmpty() || gameServers.size <= 1) {
            return
        }

        // selectedServer is reset to the server in the cached game info, replacing any earlier
        // choice shown in the selector.
        _uiState.value = _uiState.value.copy(
            showServerSelector = true,
            availableServers = cachedGameInfo.gameInfo.gameServers,
            selectedServer = cachedGameInfo.gameServer
        )
    }

    /**
     * 提交用户反馈
     */
    fun onSubmitFeedback(type: AccelerationSubType?) {
        // The current screen is popped first, then feedback opens with the acceleration-failed
        // inlet and the given subtype.
        navigator.navigateBack()
        navigator.navigateToFeedback(
            feedbackInlet = FeedbackInlet.ACCELERATION_FAILED,
            feedbackType = FeedbackType.ACCELERATION,
            accelerationSubType = type
        )
    }

    /**
     * 设置用户评分
     */
    fun setRating(rating: Int) {
        // Ratings outside 1 to 5 are ignored with no message. For example, 0 or 6 changes nothing
        // and sends no analytics.
        if (rating in 1..5) {
            // 埋点：设置加速评分
            AnalyticsManager.trackEvent(
                eventName = "AccelerationScore",
                params = AnalyticsManager.ParamsBuilder()
                    .putString("game_id", _uiState.value.gameId.toString())
                    .putString("game_name", _uiState.value.cachedGameInfo?.gameInfo?.gameName ?: "")
                    .putNumber("accel_score", rating)
                    .putString("region_id", _uiState.value.selectedServer?.regionId ?: "")
                    .putString("region_name", _uiState.value.selectedServer?.regionName ?: "")
                    .putNumber("member_type", userState.userBaseInfo().userAccInfo.memberState)
                    .putString("engine_type", _uiState.value.cachedGameInfo?.engine?.toString() ?: "")
                    .build()
            )

            // The rating and a thank-you message are stored together, and the message is cleared
            // by the timer below.
            _uiState.value = _uiState.value.copy(
                userRating = rating,
                successMessage = "感谢您的评价！"
            )
            viewModelScope.launch {
                // After 2 s clearMessages removes error as well as successMessage.
                delay(2000)
                clearMessages()
            }
        }
    }

    /**
     * 分享加速报告
     */
    fun shareReport() {
        // Shows two timed messages in sequence: the first for 1 s, the second for 2 s. All
        // messages are cleared about 3 s after the call.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                successMessage = "正在生成分享内容..."
            )
            delay(1000)
            _uiState.value = _uiState.value.copy(
                successMessage = "分享内容已生成"
            )
            delay(2000)
            clearMessages()
        }
    }

    /**
     * 停止加速
     */
    fun onStopAcceleration() {
        // compareAndSet lets only the first tap open the dialog. The flag returns to false only in
        // onDismiss, so further taps are logged and ignored until then.
        if (isStopTipDialogShowing.compareAndSet(false, true)) {
            // 显示停止加速提示弹窗
            navigator.navigateToErrorDialogWithCallback(
                content = getAppContext().getString(R.string.stop_boost_hint),
                cancelText = getAppContext().getString(R.string.action_cancel),
                onConfirm = {
                    viewModelScope.launch { stopAccelerationInBackground() }
                    viewModelScope.launch {
                        // Stopping and the animation replay run in separate coroutines so neither
                        // waits for the other. The switch to the REPORT page below is not held by
                        // either.
                        startUIAnimationSequence()
                    }
                    // 切换到报告页面
                    switchToReportPage()
                },
                onDismiss = {
                    // 弹窗关闭时重置标志
                    isStopTipDialogShowing.compareAndSet(true, false)
                }
            )
        } else {
            LogUtils.d(TAG, "重复触发停止加速提醒dialog弹窗")
        }
    }

    /**
     * 清除所有消息
     */
    private fun clearMessages() {
        // Clears both error and success messages, so a timer started by setRating or shareReport
        // can also remove an error set in the meantime.
        _uiState.value = _uiState.value.copy(
            error = null,
            successMessage = null
        )
    }

    companion object {
        private const val TAG = "BoostViewModel"
        /**
         * Stored as a raw name and wrapped in booleanPreferencesKey at each use. It lives in the
         * same DataStore as the first-acceleration flag.
         */
        private const val KEY_GOOGLE_PLAY_BOOST_USAGE_ACCESS_PROMPT_DISMISSED =
            "google_play_boost_usage_access_prompt_dismissed"
        /**
         * Built once as a typed key and marked internal, unlike the private raw-name key above.
         */
        internal val KEY_FIRST_ACCELERATION_DIALOG_SHOWN =
            booleanPreferencesKey("first_acceleration_dialog_shown")
    }
}
