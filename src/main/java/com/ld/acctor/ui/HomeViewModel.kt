/*
 * Coordinates home-screen startup and state. On construction it may start package-install
 * monitoring, then launches two coroutines in viewModelScope: one turns app-wide navigation events
 * into tab commands, and the other builds and starts the full dialog chain. The UI reads uiState
 * and collects tabNavigationCommands. It reports the notification-permission outcome back through
 * onNotificationPermissionResult, which also logs an analytics event, and onCleared stops the
 * package monitoring.
 */
package com.ld.acctor.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.channel.branding.ChannelBrandingProvider
import com.ld.acc.base.domain.usecase.GetInstalledGamesUseCase
import com.ld.acc.base.domain.usecase.LoginUseCase
import com.ld.acc.base.ui.dialog.chain.DialogChainManager
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acctor.navigation.TopLevelDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 应用首页的 ViewModel。
 *
 * 主要职责包括：
 * 1.  [启动核心服务]：在初始化时启动包安装监控服务和对话框链管理器。
 * 2.  [响应用户权限]：处理通知权限授予或拒绝后的结果。
 * 3.  [处理导航命令]：监听来自应用其他部分的事件，并通过 [tabNavigationCommands] SharedFlow
 *     将它们转化为具体的标签页导航命令。
 * 4.  [管理UI状态]：通过 `_uiState` 和公开的 `uiState` StateFlow，为 UI 提供响应式的状态流。
 *
 * @param context 应用上下文，由 Hilt 提供。
 * @param appMessenger 应用内事件总线，用于接收全局事件。
 * @param dialogChainManagerProvider 提供用于管理和编排一系列用户交互对话框的组件。
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appMessenger: AppMessenger,
    private val dialogChainManagerProvider: Provider<DialogChainManager>,
    val loginUseCase: LoginUseCase,
    val gameInstalledGamesUseCase: GetInstalledGamesUseCase,
    val settingsPreferencesUseCase:SettingsPreferencesUseCase
) : BaseViewModel() {

    // 一次性的标签页导航命令，不保留最近的值。
    private val _tabNavigationCommands = MutableSharedFlow<TopLevelDestination>()
    /**
     * 供 UI 订阅的导航命令流。
     */
    val tabNavigationCommands: SharedFlow<TopLevelDestination> = _tabNavigationCommands.asSharedFlow()

    /**
     * Starts from the defaults, with no permission and a request still wanted. Once a permission
     * result arrives, shouldRequestPermission drops to false, and nothing in this class sets it
     * back for the rest of this instance's life.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    /**
     * ViewModel 暴露给 UI 的只读状态流。
     */
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    companion object {
        private const val TAG = "HomeViewModel"
    }

    init {
        // [启动核心服务]：根据配置决定是否启动包安装监控。
        if (ChannelBrandingProvider.isPackageInstallMonitoringEnabled()) {
            // Runs only when the channel branding flag is on; with it off, no monitoring starts
            // here.
            gameInstalledGamesUseCase.startPackageMonitoring()
        }

        // 监听并处理来自应用其他部分的事件。
        viewModelScope.launch {
            // This collection never completes on its own, so the coroutine lasts until
            // viewModelScope is cancelled. The tab flow has no replay and no buffer, so emit waits
            // until every current collector takes the value. When no one is collecting, the value
            // is simply dropped, so a command sent while the UI is not subscribed is lost.
            appMessenger.appEvents.collect { event ->
                when (event) {
                    is AppMessage.NavigateToTab -> {
                        // 将通用的导航命令转换为具体的标签页类型。
                        val targetTab = when (event.destination) {
                            // This when is an expression over the core enum with no else branch,
                            // so adding a constant there stops compilation until it is mapped
                            // here.
                            com.ld.acc.core.navigation.TopLevelDestination.GAME -> TopLevelDestination.GAME
                            com.ld.acc.core.navigation.TopLevelDestination.SHOP -> TopLevelDestination.SHOP
                            com.ld.acc.core.navigation.TopLevelDestination.SPACE -> TopLevelDestination.SPACE
                            com.ld.acc.core.navigation.TopLevelDestination.MINE -> TopLevelDestination.MINE
                        }
                        // 发射命令到 [tabNavigationCommands]
                        _tabNavigationCommands.emit(targetTab)
                    }
                    is AppMessage.NavigateToVASpaceWithGmsCheck -> {
                        // 此场景下，直接导航到虚拟空间标签页。
                        _tabNavigationCommands.emit(TopLevelDestination.SPACE)
                    }
                    else -> Unit
                }
            }
        }

        // 启动对话框链管理器，处理完整的对话框链。
        viewModelScope.launch {
            // The manager is taken from the Provider inside the coroutine, so it is obtained only
            // when this launch runs rather than during construction.
            val dialogChainManager = dialogChainManagerProvider.get()
            val dialogChain = dialogChainManager.createFullChain()
            dialogChainManager.startChain(dialogChain)
        }
    }

    /**
     * 当 ViewModel 即将被清除时调用。
     * 在这里停止在 `init` 块中启动的包安装监控。
     */
    override fun onCleared() {
        // Clearing cancels viewModelScope, which ends both coroutines started in init; the
        // monitoring started there is ended by this explicit call instead.
        gameInstalledGamesUseCase.stopPackageMonitoring()
    }

    /**
     * 处理通知权限请求的用户响应。
     *
     * @param granted 一个布尔值，表示用户是否授予了权限。
     */
    fun onNotificationPermissionResult(granted: Boolean) {
        // [响应用户权限]：更新 UI 状态，将 `shouldRequestPermission` 设为 false。
        _uiState.value = _uiState.value.copy(hasNotificationPermission = granted, shouldRequestPermission = false)
        
        // 发送分析埋点，记录用户对权限请求的反馈。
        AnalyticsManager.trackEvent(
            "NotificationPermissionRequest",
            AnalyticsManager.ParamsBuilder()
                .putBoolean("permit_granted", granted)
                .putString("permit_trigger","appInstall")
                .build()
        )
    }
}
