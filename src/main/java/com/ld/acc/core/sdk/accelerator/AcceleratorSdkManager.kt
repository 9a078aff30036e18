/*
 * Wraps an accelerator service behind one singleton, adding analytics, UI side effects and
 * automatic timers around it. The service's state flows are re-exposed as they are. The init block
 * starts collectors on those flows, plus a network-state collector. The collectors turn status
 * changes, events and ping results into analytics calls, and they close the boost page after a VPN
 * reconnect failure. The current game is held in a shared StateFlow. prepareAcceleration or a
 * successful startAcceleration sets it, and the analytics collectors and the token refresh
 * coordinator read it. startAcceleration, stopAcceleration and startHttpProxy call the service and
 * then wait, with timeouts, on its status flows to confirm the result.
 */
package com.ld.acc.core.sdk.accelerator

import android.content.Context
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackAccelerationFailureDialogShow
import com.ld.acc.core.analytics.trackAccelerationMetrics
import com.ld.acc.core.analytics.trackAccelerationResult
import com.ld.acc.core.analytics.trackAccelerationStart
import com.ld.acc.core.analytics.trackAccelerationStop
import com.ld.acc.core.analytics.trackAdAccSuccess
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.data.module.AccPartner
import com.ld.acc.core.data.module.NetworkState
import com.ld.acc.core.data.module.ProxyRule
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.domain.manager.GameOrderManager
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getErrorMessageOrNull
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.sdk.accelerator.interfaces.AcceleratorService
import com.ld.acc.core.sdk.accelerator.model.AcceleratorConfig
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventInfo
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventSeverity
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventState
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventType
import com.ld.acc.core.sdk.accelerator.model.AcceleratorProgress
import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.model.HttpProxyInfo
import com.ld.acc.core.sdk.accelerator.model.PingTestState
import com.ld.acc.core.sdk.accelerator.model.PingTestType
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.core.sdk.accelerator.token.AccelerationTokenRefreshCoordinator
import com.ld.acc.core.util.LogUtils
import com.quavivia.base.QuaviViaManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 加速器SDK管理器
 *
 * 内部使用AcceleratorService实现
 */
@Singleton
class AcceleratorSdkManager @Inject constructor(
    internal val acceleratorService: AcceleratorService,
    internal val navigatorProvider: Provider<AppNavigator>,
    private val userStateReader: UserStateReader,
    private val accountRepository: AccountRepository,
    private val navigationManager: NavigationManager,
    internal val gameOrderManager: GameOrderManager,
    private val networkStateManager: NetworkStateManager,
    private val tokenRefreshCoordinator: AccelerationTokenRefreshCoordinator,
    @ApplicationContext private val appContext: Context,
) {
    /**
     * Holds only the log tag shared by every log call in this class.
     */
    companion object {
        private const val TAG = "AcceleratorSdkManager"
    }

    // 协程作用域
    internal val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 初始化状态 - 使用响应式状态
    private val _isInitialized = MutableStateFlow(false)
    /**
     * Read-only view of the initialization flag; it becomes true only after the service's
     * initialize returns a successful Result, and unInit sets it back to false.
     */
    val isInitialized: StateFlow<Boolean> = _isInitialized.asStateFlow()

    private var isSettingToken = false
    private var isTokenInitialized = false

    /**
     * Game currently being accelerated or about to be. The status and event collectors read it
     * when building analytics, and the token refresh coordinator receives the mutable flow itself.
     */
    private val _currentGameInfo = MutableStateFlow<GameAcceleratorInfo?>(null)
    val currentGameInfo: StateFlow<GameAcceleratorInfo?> = _currentGameInfo.asStateFlow()

    // 🔥 内部跟踪定时器和延迟测试状态，避免重复启动
    private val _autoTimingStarted = MutableStateFlow(false)
    /**
     * These two flags record whether onAccelerationConnected managed to start the timing task and
     * the ping task. Each flag is set only when its start call returns true, so a failed start is
     * tried again on the next connection. onAccelerationDisconnected clears a flag only when it
     * stops that task.
     */
    private val _autoPingStarted = MutableStateFlow(false)
    /**
     * Wall-clock time of the last metrics report from onPingTestState. Its start value of 0 lets
     * the first running ping state report at once, because the current epoch time is far above the
     * 9990 ms gap.
     */
    private var lastPingMetricsTimeMillis: Long = 0L

    /**
     * These properties return the service's own flows, so collectors here and in callers observe
     * the same state objects.
     */
    val uiState: StateFlow<AcceleratorUiState> = acceleratorService.uiState
    val accelerationProgress: StateFlow<AcceleratorProgress> = acceleratorService.accelerationProgress
    val pingTestState: StateFlow<PingTestState> = acceleratorService.pingTestState
    val timingState: StateFlow<TimingState> = acceleratorService.timingState
    val eventState: StateFlow<AcceleratorEventState> = acceleratorService.eventState

    /**
     * 获取当前用户令牌
     */
    val currentUserToken: String?
        get() = acceleratorService.currentUserToken

    /**
     * Device id as reported by the accelerator service; it may be null.
     */
    val deviceId: String?
        get() = acceleratorService.deviceId

    /**
     * 获取SDK版本信息
     */
    val sdkVersion: String
        get() = acceleratorService.sdkVersion

    /**
     * 启动状态监听、Token刷新监听，并初始化游戏排序管理
     */
    init {
        // Starts the collectors before anything else runs, so status, event and ping changes after
        // construction reach analytics.
        setupConnectionStatusListener()
        // Gives the coordinator this manager's scope and the mutable current-game flow. Its work
        // therefore lives as long as managerScope and sees the same game that prepareAcceleration
        // and startAcceleration set.
        tokenRefreshCoordinator.observeRequests(managerScope, _currentGameInfo)
        managerScope.launch {
            // Game ordering is initialized on the IO scope without being awaited, so construction
            // does not block on it.
            gameOrderManager.initialize()
        }
    }

    /**
     * 检查用户是否在加速页面，如果在则关闭加速页面
     */
    internal fun AppNavigator.checkAndCloseBoostPageIfNeeded() {
        try {
            // Because this is an extension on AppNavigator, the navigateBack below runs on the
            // navigator the caller supplies. The route comes from the nav controller that
            // navigationManager holds, and a null controller means nothing is done.
            val navController = navigationManager.getNavControllerSafely()
            if (navController != null) {
                val currentDestination = navController.currentDestination
                val currentRoute = currentDestination?.route

                // 检查当前页面是否是加速页面
                if (currentRoute != null && currentRoute.contains("BoostRoute")) {
                    // Matching is by substring, so any route whose name contains BoostRoute counts
                    // as the boost page. Only one navigateBack is made.
                    LogUtils.d(TAG, "检测到用户在加速页面，准备关闭加速页面")
                    // 使用 navigateBack 返回上一页
                    navigateBack()
                    LogUtils.d(TAG, "已关闭加速页面")
                }
            }
        } catch (e: Exception) {
            // 检查页面是否是加速页面时发生异常，不影响正常流程
            LogUtils.e(TAG, "检查和关闭加速页面时发生异常", e)
        }
    }

    /**
     * Turns status transitions into analytics by pairing the new status with lastConnectionStatus.
     * Any transition is ignored when no current game is set.
     */
    fun onAccUIState(state: AcceleratorUiState) {
        when (state.connectionStatus) {
            AcceleratorStatus.NORMAL,
            AcceleratorStatus.FAILURE -> {
                // With no current game there is no data for the report, so NORMAL or FAILURE
                // states are dropped here.
                val info = _currentGameInfo.value ?: return
                // A stop is reported only when the previous status was FAILURE, STOPPING or
                // ERROR_STOPPING. For example, STOPPING to NORMAL reports stopType SUCCESS,
                // ERROR_STOPPING to FAILURE reports FAIL, and SUCCESS to FAILURE reports nothing.
                if (state.lastConnectionStatus == AcceleratorStatus.FAILURE
                    || state.lastConnectionStatus == AcceleratorStatus.STOPPING
                    || state.lastConnectionStatus == AcceleratorStatus.ERROR_STOPPING
                ) {
                    AnalyticsManager.trackAccelerationStop(
                        stopType = if (state.connectionStatus == AcceleratorStatus.NORMAL) "SUCCESS" else "FAIL",
                        stopReason = state.lastError ?: "",
                        gameId = info.gameId.toString(),
                        gameName = info.gameInfo.gameName,
                        packageName = info.gameInfo.getDownloadPackageId(),
                        memberType = userStateReader.userBaseInfo().userAccInfo.memberState.toString(),
                        regionId = info.gameServer?.regionId ?: "",
                        regionName = info.gameServer?.regionName ?: "",
                        engineType = info.engine?.toString() ?: "",
                        accelId = info.accId,
                        partner = info.gameServer?.partner
                    )
                }
            }

            AcceleratorStatus.SUCCESS -> {
                val info = _currentGameInfo.value ?: return
                // A start is reported only when the previous status was STARTING or FAILURE.
                // STARTING to SUCCESS sends both the start event and the ad success event, while a
                // repeated SUCCESS with lastConnectionStatus SUCCESS sends nothing.
                if (state.lastConnectionStatus == AcceleratorStatus.FAILURE
                    || state.lastConnectionStatus == AcceleratorStatus.STARTING
                ) {
                    AnalyticsManager.trackAccelerationStart(
                        sourceEntrance = info.source,
                        gameId = info.gameId.toString(),
                        gameName = info.gameInfo.gameName,
                        packageName = info.gameInfo.getDownloadPackageId(),
                        memberType = userStateReader.userBaseInfo().userAccInfo.memberState.toString(),
                        regionId = info.gameServer?.regionId ?: "",
                        regionName = info.gameServer?.regionName ?: "",
                        engineType = info.engine?.toString() ?: "",
                        accelId = info.accId,
                        partner = info.gameServer?.partner
                    )
                    AnalyticsManager.trackAdAccSuccess(
                        userId = userStateReader.userId()
                    )
                }
            }

            else -> {
                // 其他状态不处理
            }
        }
    }

    /**
     * Called for each new latest event. It always sends a result report, and it sends a
     * failure-dialog report as well when the event is an error. A null gameInfo gives empty
     * strings instead of skipping the report. Latency falls back to 0 when the ping state has no
     * current result.
     */
    internal fun onAccEvent(info: AcceleratorEventInfo, gameInfo: GameAcceleratorInfo?, pingTestState: PingTestState) {
        AnalyticsManager.trackAccelerationResult(
            sourceEntrance = gameInfo?.source ?: "",
            gameId = gameInfo?.gameId?.toString() ?: "",
            gameName = gameInfo?.gameInfo?.gameName ?: "",
            packageName = gameInfo?.gameInfo?.getDownloadPackageId() ?: "",
            memberType = userStateReader.userBaseInfo().userAccInfo.memberState.toString(),
            regionId = gameInfo?.gameServer?.regionId ?: "",
            regionName = gameInfo?.gameServer?.regionName ?: "",
            accelResult = info.type.toString(),
            resultCode = info.originalEvent.eventCode.toString(),
            engineType = gameInfo?.engine?.toString() ?: "",
            latencyAfter = pingTestState.currentResult?.delayAvg ?: 0f,
            packetLoss = pingTestState.averageLostRate,
            accelId = gameInfo?.accId ?: "",
            partner = gameInfo?.gameServer?.partner
        )
        // The failure-dialog report reuses the same event code as the result report above.
        if (info.isError) {
            // 错误事件上报
            AnalyticsManager.trackAccelerationFailureDialogShow(
                errorCode = info.originalEvent.eventCode.toString(),
                accelId = gameInfo?.accId ?: "",
                gameId = gameInfo?.gameId?.toString() ?: "",
                gameName = gameInfo?.gameInfo?.gameName ?: "",
                packageName = gameInfo?.gameInfo?.getDownloadPackageId() ?: "",
            )
        }

    }
    /**
     * Each query helper filters a snapshot of eventState at the moment of the call; later events
     * do not update a list already returned.
     */
    fun getEventsByGamePackage(gamePackage: String): List<AcceleratorEventInfo> {
        return acceleratorService.eventState.value.recentEvents.filter { it.gamePackage == gamePackage }
    }
    /**
     * Matches by event type only; any severity is included.
     */
    fun getRecentErrorEvents(): List<AcceleratorEventInfo> {
        return acceleratorService.eventState.value.recentEvents.filter { it.type == AcceleratorEventType.ERROR }
    }
    fun getEventsBySeverity(severity: AcceleratorEventSeverity): List<AcceleratorEventInfo> {
        return acceleratorService.eventState.value.recentEvents.filter { it.severity == severity }
    }
    /**
     * Returns the service's latestEvent as is, which may be null when no event is held.
     */
    fun getLatestEvent(): AcceleratorEventInfo? {
        return acceleratorService.eventState.value.latestEvent
    }
    /**
     * True only for an event that is both of type ERROR and of severity CRITICAL; a critical
     * non-error or a non-critical error does not count.
     */
    fun hasCriticalErrors(): Boolean {
        return acceleratorService.eventState.value.recentEvents.any {
            it.type == AcceleratorEventType.ERROR && it.severity == AcceleratorEventSeverity.CRITICAL
        }
    }

    // 🔥 统一处理加速连接成功逻辑
    internal fun onAccelerationConnected() {
        // Starts the timing task and the ping task at most once per connection, guarded by the
        // flags. Any exception is swallowed so a connection success is never turned into a failure
        // here.
        try {
            // 启动定时器任务
            if (!_autoTimingStarted.value) {
                val timingStarted = startTimingTask()
                if (timingStarted) {
                    _autoTimingStarted.value = true
                }
            }
            // 启动延迟测试任务
            if (!_autoPingStarted.value) {
                // The ping test uses ICMP with 4 packets per round and a 5-second timer, the same
                // values as startPingTask's defaults.
                val pingStarted = startPingTask(PingTestType.ICMP, 4, 5)
                if (pingStarted) {
                    _autoPingStarted.value = true
                }
            }
        } catch (e: Exception) {
            // 启动定时器或延迟测试任务时发生异常，不影响主流程
        }
    }

    // 🔥 统一处理加速断开连接逻辑
    internal fun onAccelerationDisconnected() {
        // Stops only the tasks that onAccelerationConnected recorded as started, then clears their
        // flags so the next connection restarts them. Exceptions are swallowed.
        try {
            // 停止定时器任务
            if (_autoTimingStarted.value) {
                stopTimingTask()
                _autoTimingStarted.value = false
            }
            // 停止延迟测试任务
            if (_autoPingStarted.value) {
                stopPingTask()
                _autoPingStarted.value = false
            }
        } catch (e: Exception) {
            // 停止定时器或延迟测试任务时发生异常，不影响主流程
        }
    }

    /**
     * Sends acceleration metrics while a ping test is running, at most about once every ten
     * seconds. It does nothing when no game is set or the test is not running.
     */
    internal fun onPingTestState(newState: PingTestState,gameInfo: GameAcceleratorInfo?) {
        val gameInfoSnapshot = gameInfo ?: return

        if (newState.isRunning) {
            val now = System.currentTimeMillis()
            // 上报间隔约10秒
            if (now - lastPingMetricsTimeMillis > 9990L) {
                // The gap is strictly more than 9990 ms. With the last report at t=0, a state at
                // 9,995 ms reports and moves the mark, while a state at 5,000 ms is skipped.
                lastPingMetricsTimeMillis = now
                // Latency comes from the current result's delayAvg, and packet loss comes from the
                // state's average lost rate. Missing results give 0.
                AnalyticsManager.trackAccelerationMetrics(
                    gameId = gameInfoSnapshot.gameId.toString(),
                    gameName = gameInfoSnapshot.gameInfo?.gameName ?: "",
                    packageName = gameInfoSnapshot.gameInfo?.getDownloadPackageId() ?: "",
                    memberType = userStateReader.userBaseInfo().userAccInfo.memberState.toString(),
                    regionId = gameInfoSnapshot.gameServer?.regionId ?: "",
                    regionName = gameInfoSnapshot.gameServer?.regionName ?: "",
                    engineType = gameInfoSnapshot.engine?.toString() ?: "",
                    accelLatency = newState.currentResult?.delayAvg ?: 0f,
                    accelCurrentLatency = newState.currentResult?.delayCount?.toFloat() ?: 0f,
                    accelPacketLoss = newState.averageLostRate,
                    accelId = gameInfoSnapshot.accId ?: "",
                    partner = gameInfoSnapshot.gameServer?.partner
                )
            }
        }
    }

    /**
     * Each collector runs in its own coroutine on managerScope, whose SupervisorJob keeps one
     * failing collector from cancelling the others.
     */
    private fun setupConnectionStatusListener() {
        managerScope.launch {
            // drop(1) skips the value the StateFlow replays on subscription, so only later status
            // changes produce analytics.
            uiState
                .drop(1) // 跳过初始值
                .collect { state ->
                    onAccUIState(state)
                    // The boost page is closed only for FAILURE states whose error text contains
                    // the VPN reconnect-failure message; other failures leave navigation alone.
                    if (state.connectionStatus == AcceleratorStatus.FAILURE
                        && state.lastError?.contains("VPN重连失败，请重新加速") == true
                    ) {
                        // 🔥 检查当前页面，如果是加速页面则自动关闭
                        navigatorProvider.get().checkAndCloseBoostPageIfNeeded()
                    }
                }
        }
        managerScope.launch {
            // The replayed event state is skipped as well. Afterwards, each emission whose
            // latestEvent is non-null is reported once with the game and ping state current at
            // that moment.
            eventState
                .drop(1)
                .collect { state ->
                    val latestEvent = state.latestEvent
                    if (latestEvent != null) {
                        onAccEvent(latestEvent, _currentGameInfo.value, pingTestState.value)
                    }
                }
        }
        managerScope.launch {
            // No drop here: the replayed ping state is processed at once, and onPingTestState
            // ignores it unless a test is running and a game is set.
            pingTestState
                .collect { state ->
                    onPingTestState(state, _currentGameInfo.value)
                }
        }
        managerScope.launch {
            // Keeps the previous value only so the log line can show each change from old to new.
            // distinctUntilChanged drops repeated equal states.
            var lastNetworkState: NetworkState? = null
            networkStateManager.networkState
                .map { networkState -> networkState }
                .distinctUntilChanged()
                .collect { networkState ->
                    LogUtils.d(TAG, "网络状态变化: $lastNetworkState -> $networkState")
                    lastNetworkState = networkState
                }
        }
    }

    /**
     * 初始化加速器SDK
     */
    fun initialize(config: AcceleratorConfig) {
        try {
            // Only a successful Result sets the initialization flag. A failed Result leaves the
            // flag unchanged, and an exception is printed and not rethrown.
            val result = acceleratorService.initialize(config)
            result.onSuccess {
                _isInitialized.value = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 重置初始化状态
     */
    fun unInit() {
        // Only clears the local flag; the service itself is not told anything.
        _isInitialized.value = false
    }
    
    /**
     * 设置加速Token
     * 
     * @param accPartnerType 加速器区分类型
     * @param packageId 游戏package id
     * @param regionId 游戏区服id
     * @return 是否设置成功
     */
    private suspend fun setTokenInternal(accPartnerType: AccPartner, packageId: String, regionId: String,isRealSet: Boolean? =false): Result<Boolean> {
        // 防止重复设置Token
        if (isSettingToken) {
            LogUtils.d(TAG, "Token设置已在进行中")
            return Result.success(false)
        }

        // 检查加速状态：避免在加速过程中设置Token，这会导致加速器断开连接
        if (isAccelerationStarting() || isAccelerationSuccess()) {
            LogUtils.w(TAG, "加速进行中，跳过Token设置以避免断开连接")
            return Result.success(false)
        }

        try {
            isSettingToken = true
            LogUtils.d(TAG, "开始设置加速器Token")

            // 获取加速Token
            val accTokenResult = accountRepository.getAccToken(accPartnerType, packageId, regionId)
            if (accTokenResult !is ApiResponse.Success) {
                LogUtils.w(TAG, "获取Token失败: $accTokenResult")
                return Result.failure(Exception(accTokenResult.getErrorMessageOrNull))
            }

            val accToken = accTokenResult.getOrNull()
            if (accToken == null) {
                LogUtils.w(TAG, "Token数据为空")
                return Result.failure(Exception("Token数据为空"))
            }

            // 设置用户Token
            val result = setUserToken(accToken.accToken, isRealSet = isRealSet ?: false)
            return result.fold(
                onSuccess = {
                    isTokenInitialized = true
                    LogUtils.d(TAG, "Token设置成功")
                    Result.success(true)
                },
                onFailure = { error ->
                    LogUtils.w(TAG, "Token设置失败: ${error.message}")
                    Result.failure(Exception("Token设置失败: ${error.message}"))
                }
            )

        } catch (e: Exception) {
            LogUtils.e(TAG, "设置Token时发生异常", e)
            return Result.failure(Exception("Token设置失败"))
        } finally {
            isSettingToken = false
        }
    }

    /**
     * Stores the game so listeners and the token coordinator can use it before acceleration
     * starts. StateFlow ignores an equal value, so the check only skips a redundant write. The
     * result is always true.
     */
    fun prepareAcceleration(gameInfo: GameAcceleratorInfo): Boolean {
        // 更新内部状态
        if (_currentGameInfo.value != gameInfo) {
            _currentGameInfo.value = gameInfo
        }
        return true
    }

    // ==================== 核心加速功能 ====================

    fun getEventStateFlow(): StateFlow<AcceleratorEventState> {
        return acceleratorService.eventState
    }

    fun isAccelerationStarting(): Boolean {
        return acceleratorService.isAccelerationStarting
    }

    fun isAccelerationSuccess(): Boolean {
        return acceleratorService.isAccelerationSuccess
    }

    /**
     * True while acceleration is starting or has succeeded; stopAcceleration and
     * stopAccelerationSync use the same pair of checks.
     */
    fun isAccelerating(): Boolean = isAccelerationStarting() || isAccelerationSuccess()

    /**
     * 启动加速
     * 
     * @param userId 用户ID
     * @param gameInfo 游戏加速信息
     * @param loginToken 登录token
     * @return 启动加速操作结果
     */
    suspend fun startAcceleration(
        userId: String,
        gameInfo: GameAcceleratorInfo,
        loginToken: String?
    ): Result<Unit> {
        try {
            // 如果HTTP代理正在运行，先停止它
            if (isHttpProxyRunning()) {
                // Acceleration is not started while the HTTP proxy is starting or running.
                // stopHttpProxy only reports whether the stop was submitted, and a false result
                // aborts the start with a generic retry message.
                val stopResult = stopHttpProxy()
                if (!stopResult) {
                    LogUtils.e(TAG, "停止HTTP代理失败，无法启动加速")
                    return Result.failure(Exception("加速失败，请重试"))
                }
            }

            // A null login token is passed on as an empty string.
            val result = acceleratorService.startAcceleration(userId, gameInfo, loginToken ?: "")

            result.onSuccess {

                // 更新内部状态
                if (_currentGameInfo.value != gameInfo) {
                    // The current game is replaced only after the service accepts the start, so a
                    // failed start leaves the previous game in place.
                    _currentGameInfo.value = gameInfo
                }
                // Waits in the background for the first SUCCESS or FAILURE status, without
                // blocking the caller. The tasks start only on SUCCESS and only if the current
                // game still equals this gameInfo, so a later start for another game does not get
                // this one's timers.
                managerScope.launch {
                    // 等待加速连接结果，成功后启动定时器和延迟测试
                    val finalStatus = uiState.first { state ->
                        state.connectionStatus == AcceleratorStatus.SUCCESS ||
                                state.connectionStatus == AcceleratorStatus.FAILURE
                    }.connectionStatus
                    if (finalStatus == AcceleratorStatus.SUCCESS && _currentGameInfo.value == gameInfo) {
                        onAccelerationConnected()
                    }
                }
            }

            return result
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    fun stopPingTask() {
        acceleratorService.stopPingTask()
    }

    /**
     * 停止加速
     *
     * @param reason 停止加速的原因（可选）
     * @param timeoutMillis 超时时间（毫秒），默认5秒
     * @param delay 确认后额外等待的时间（毫秒），为0时不等待
     * @return 停止加速操作结果
     */
    suspend fun stopAcceleration(reason: String? = null, timeoutMillis: Long = 5_000,delay: Long = 0): Result<Unit> {
        try {
            // STOPPING already counts as stopped, so a second stop during a stop returns success
            // without calling the service.
            val currentStatus = uiState.value.connectionStatus

            // 如果已经处于 NORMAL、STOPPING 或 ERROR_STOPPING 状态，直接返回成功
            if (currentStatus == AcceleratorStatus.NORMAL || 
                currentStatus == AcceleratorStatus.STOPPING || 
                currentStatus == AcceleratorStatus.ERROR_STOPPING) {
                LogUtils.d(TAG, "当前状态已是停止状态: $currentStatus")
                return Result.success(Unit)
            }

            // 如果不是加速中状态，直接返回成功
            if (!isAccelerationStarting() && !isAccelerationSuccess()) {
                // Statuses outside the starting or succeeded checks, such as STARTING already
                // reported false by the service, also return success without calling stop.
                LogUtils.d(TAG, "当前未在加速状态，无需停止")
                return Result.success(Unit)
            }

            // 调用停止加速方法
            val stopResult = acceleratorService.stopAcceleration(reason)
            // A false result from the service means the stop request itself was not accepted, and
            // the method fails without waiting.
            if (!stopResult) {
                LogUtils.w(TAG, "调用停止加速方法失败")
                return Result.failure(Exception("调用停止加速方法失败"))
            }

            // 使用 withTimeoutOrNull 监听 uiState，等待直到状态变为 NORMAL、ERROR_STOPPING 或 FAILURE
            val finalState = withTimeoutOrNull(timeoutMillis) {
                // Waits on the service's status flow for NORMAL, ERROR_STOPPING or FAILURE. If
                // timeoutMillis passes first, the result is null. With the default 5,000 ms, a
                // state that is still SUCCESS at 5 s becomes a timeout failure.
                acceleratorService.uiState
                    .first { state ->
                        val status = state.connectionStatus
                        status == AcceleratorStatus.NORMAL || 
                        status == AcceleratorStatus.ERROR_STOPPING ||
                                status == AcceleratorStatus.FAILURE
                    }
            }

            // The extra wait applies whether the confirmation arrived or timed out. With
            // delay=300, the caller returns about 300 ms after the outcome.
            if(delay != 0L){
                delay(delay)
            }
            if (finalState != null) {
                LogUtils.d(TAG, "停止加速成功确认，最终状态: ${finalState.connectionStatus}")
                return Result.success(Unit)
            } else {
                LogUtils.w(TAG, "停止加速超时，当前状态: ${uiState.value.connectionStatus}")
                return Result.failure(Exception("停止加速超时"))
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "停止加速时发生异常", e)
            return Result.failure(e)
        }
    }

    /**
     * 同步停止加速，不等待状态确认
     */
    fun stopAccelerationSync(reason: String? = null): Boolean {
        // Uses the same pre-checks as stopAcceleration, but returns as soon as the service accepts
        // the request. Any exception becomes false.
        try {
            val currentStatus = uiState.value.connectionStatus

            // 如果已经处于 NORMAL、STOPPING 或 ERROR_STOPPING 状态，直接返回成功
            if (currentStatus == AcceleratorStatus.NORMAL ||
                currentStatus == AcceleratorStatus.STOPPING ||
                currentStatus == AcceleratorStatus.ERROR_STOPPING) {
                LogUtils.d(TAG, "当前状态已是停止状态: $currentStatus")
                return true
            }

            // 如果不是加速中状态，直接返回成功
            if (!isAccelerationStarting() && !isAccelerationSuccess()) {
                LogUtils.d(TAG, "当前未在加速状态，无需停止")
                return true
            }

            // 调用停止加速方法
            val stopResult = acceleratorService.stopAcceleration(reason)

            if (stopResult) {
                return true
            } else {
                LogUtils.w(TAG, "调用停止加速方法失败")
                return false
            }
        } catch (e: Exception) {
            return false
        }
    }

    // ==================== 用户令牌管理 ====================

    /**
     * 设置用户令牌
     * 
     * @param userToken 用户令牌
     * @param extraGuid GUID（可选）
     * @param extraSalt 盐值（可选）
     * @return 设置操作结果
     */
    suspend fun setUserToken(
        userToken: String, 
        extraGuid: String? = null, 
        extraSalt: String? = null,
        isRealSet: Boolean = false,
        waitForInit: Boolean = false,
    ): Result<Boolean> {
        // Passes all arguments straight to the service, including whether to wait for
        // initialization.
        return acceleratorService.setUserToken(userToken, extraGuid, extraSalt, isRealSet, waitForInit)
    }

    /**
     * 删除用户令牌
     */
    fun deleteUserToken(): Boolean {
        // The local token flag is cleared only when the service reports the deletion succeeded.
        val result = acceleratorService.deleteUserToken()
        if (result) {
            // 更新内部状态
            isTokenInitialized = false
        }
        return result
    }

    // ==================== HTTP代理管理 ====================

    /**
     * HTTP代理是否正在启动或已启动
     */
    fun isHttpProxyRunning(): Boolean = isHttpProxyStarting() || isHttpProxySuccess()
    /**
     * Both proxy checks read the service's flags directly at the time of the call.
     */
    fun isHttpProxyStarting(): Boolean = acceleratorService.isHttpProxyStarting
    fun isHttpProxySuccess(): Boolean = acceleratorService.isHttpProxySuccess

    /**
     * 启动HTTP代理
     * 内部实现：
     * 1. 检查是否已经启动，避免重复启动
     * 2. 检查用户是否登录，未登录时先跳转登录
     * 3. 从AccountRepository获取代理游戏信息
     * 4. 使用第一个区服信息调用acceleratorService.startHttpProxy
     * 5. 等待代理状态确认
     * 
     * @return HTTP代理启动操作结果
     */
    suspend fun startHttpProxy(timeoutMillis: Long = 30000): Result<HttpProxyInfo> {
        try {
            // 先检查当前状态，如果已经是SUCCESS状态，直接返回代理信息
            val currentStatus = acceleratorService.httpProxyStatus.value
            // An existing proxy is reused only when the status is SUCCESS and proxy info is
            // present. SUCCESS with null info falls through and starts the proxy again.
            if (currentStatus == AcceleratorStatus.SUCCESS) {
                val currentProxyInfo = acceleratorService.httpProxyInfo.value
                if (currentProxyInfo != null) {
                    LogUtils.d(TAG, "HTTP代理已处于启动状态，返回已有代理信息")
                    return Result.success(currentProxyInfo)
                }
            }

            // 如果正在启动中，等待状态确认
            if (currentStatus == AcceleratorStatus.STARTING) {
                LogUtils.d(TAG, "HTTP代理正在启动中，等待状态确认")
                // A start already in progress is awaited instead of issuing a second one. Its
                // outcome maps to the proxy info, a start failure, or a timeout once timeoutMillis
                // (30,000 ms by default) passes without SUCCESS or FAILURE.
                val finalStatus = withTimeoutOrNull(timeoutMillis) {
                    acceleratorService.httpProxyStatus.first { status ->
                        status == AcceleratorStatus.SUCCESS || status == AcceleratorStatus.FAILURE
                    }
                }
                
                if (finalStatus == AcceleratorStatus.SUCCESS) {
                    val proxyInfo = acceleratorService.httpProxyInfo.value
                    if (proxyInfo != null) {
                        LogUtils.d(TAG, "HTTP代理启动成功确认，返回代理信息")
                        return Result.success(proxyInfo)
                    } else {
                        LogUtils.w(TAG, "HTTP代理启动成功但未获取到代理信息")
                        return Result.failure(Exception("启动失败"))
                    }
                } else if (finalStatus == AcceleratorStatus.FAILURE) {
                    LogUtils.w(TAG, "HTTP代理启动失败")
                    return Result.failure(Exception("启动失败"))
                } else {
                    LogUtils.w(TAG, "HTTP代理启动超时")
                    return Result.failure(Exception("启动超时"))
                }
            }

            // 检查用户是否登录
            if (!userStateReader.isLogin()) {
                // Suspends while the login flow is shown, then checks again; if the user is still
                // not logged in, nothing is started.
                navigatorProvider.get().navigateToLoginSuspend()
                if (!userStateReader.isLogin()) {
                    return Result.failure(Exception("请先登录"))
                }
            }

            // 获取代理游戏信息
            val proxyGameResult = accountRepository.getProxyGame(ProxyRule.All)
            // Any non-success response fails with the server message, or with a default text when
            // that message is null.
            if (proxyGameResult !is ApiResponse.Success) {
                val errorMsg = proxyGameResult.getErrorMessageOrNull ?: "获取代理游戏信息失败"
                LogUtils.w(TAG, "获取代理游戏信息失败: $errorMsg")
                return Result.failure(Exception(errorMsg))
            }

            val gameProxy = proxyGameResult.getOrNull()
            if (gameProxy == null) {
                LogUtils.w(TAG, "代理游戏信息为空")
                return Result.failure(Exception("代理游戏信息为空"))
            }

            // 检查是否有游戏区服信息
            if (gameProxy.gameServers.isEmpty()) {
                // At least one server is needed, because only the first entry in gameServers
                // supplies the region for the proxy.
                LogUtils.w(TAG, "游戏没有区服信息，无法启动HTTP代理")
                return Result.failure(Exception("游戏没有区服信息，无法启动HTTP代理"))
            }

            // 使用第一个游戏区服信息
            val gameServer = gameProxy.gameServers.first()
            
            // 从游戏信息中获取启动参数
            val packageId = gameProxy.packageId
            val regionId = gameServer.regionId
            val regionCode = gameServer.regionCode
            // The proxy entry's own id is what the service receives as gameId.
            val cleanId = gameProxy.id

            LogUtils.d(TAG, "使用游戏信息启动HTTP代理: packageId=$packageId, regionId=$regionId, regionCode=$regionCode")

            // 调用acceleratorService的startHttpProxy方法
            val userId = userStateReader.userId()
            // A missing session token is sent as an empty string instead of failing here.
            val token = userStateReader.token() ?: ""
            val started = acceleratorService.startHttpProxy(
                userId = userId,
                userToken = token,
                gameId = cleanId,
                packageId = packageId,
                regionId = regionId,
                regionCode = regionCode
            )

            // A failed submission returns the service's own exception when it has one.
            if (started.isFailure) {
                LogUtils.w(TAG, "调用启动HTTP代理方法失败")
                return Result.failure(started.exceptionOrNull() ?: Exception("启动HTTP代理失败"))
            }

            // Confirmation works as for a start already in progress: SUCCESS with info returns it,
            // SUCCESS without info or FAILURE fails, and null after timeoutMillis is a timeout.
            val finalStatus = withTimeoutOrNull(timeoutMillis) {
                acceleratorService.httpProxyStatus.first { status ->
                    status == AcceleratorStatus.SUCCESS || status == AcceleratorStatus.FAILURE
                }
            }

            return if (finalStatus == AcceleratorStatus.SUCCESS) {
                val proxyInfo = acceleratorService.httpProxyInfo.value
                if (proxyInfo != null) {
                    LogUtils.d(TAG, "HTTP代理启动成功确认，最终状态: $finalStatus，代理信息: port=${proxyInfo.port}")
                    Result.success(proxyInfo)
                } else {
                    LogUtils.w(TAG, "HTTP代理启动成功但未获取到代理信息")
                    Result.failure(Exception("HTTP代理启动成功但未获取到代理信息"))
                }
            } else if (finalStatus == AcceleratorStatus.FAILURE) {
                LogUtils.w(TAG, "HTTP代理启动失败，最终状态: $finalStatus")
                Result.failure(Exception("HTTP代理启动失败"))
            } else {
                LogUtils.w(TAG, "HTTP代理启动超时，当前状态: $currentStatus")
                Result.failure(Exception("HTTP代理启动超时"))
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "启动HTTP代理时发生异常", e)
            return Result.failure(e)
        }
    }

    /**
     * 停止HTTP代理
     * 
     * @return 是否提交成功
     */
    fun stopHttpProxy(): Boolean {
        // Returns the service's answer on whether the stop was submitted; it does not wait for the
        // proxy status to change. Exceptions become false.
        try {
            LogUtils.d(TAG, "停止HTTP代理")

            // 调用acceleratorService的stopHttpProxy方法
            return acceleratorService.stopHttpProxy()

        } catch (e: Exception) {
            LogUtils.e(TAG, "停止HTTP代理时发生异常", e)
            return false
        }
    }


    // ==================== 定时器和网速测试 ====================

    /**
     * 启动定时器
     * 内部实现：调用acceleratorService.startTimingTask
     *
     * @return 启动定时器操作结果
     */
    fun startTimingTask(): Boolean {
        // Returns the service's answer; onAccelerationConnected records the task as started only
        // when this is true.
        return acceleratorService.startTimingTask()
    }

    /**
     * 停止定时器
     */
    fun stopTimingTask() {
        acceleratorService.stopTimingTask()
    }

    /**
     * 启动网速测试
     * 内部实现：调用acceleratorService.startPingTask
     * 
     * @param speedPingType 网速测试类型
     * @param sendPkgNum 发送包数量
     * @param timerSecond 计时器秒数
     * @param udPingZoneList 测试区域列表（可选）
     * @return 启动网速测试操作结果
     */
    fun startPingTask(
        speedPingType: PingTestType,
        sendPkgNum: Int = 4,
        timerSecond: Int = 5,
        udPingZoneList: List<String>? = null
    ): Boolean {
        // A null zone list is passed through unchanged.
        return acceleratorService.startPingTask(
            speedPingType,
            sendPkgNum,
            timerSecond,
            udPingZoneList
        )
    }

    // ==================== 日志管理 ====================

    /**
     * 切换日志上传开关
     * 
     * @param enabled 是否启用日志上传
     */
    fun switchLogUpload(enabled: Boolean) {
        // Log settings and paths are read and written directly on the service, with nothing cached
        // here.
        acceleratorService.switchLogUpload(enabled)
    }

    /**
     * 检查日志上传是否启用
     * 
     * @return 日志上传是否启用
     */
    fun isLogUploadEnabled(): Boolean {
        return acceleratorService.isLogUploadEnabled
    }

    /**
     * 获取日志存储路径
     * 
     * @return 日志存储路径
     */
    fun getLogPath(): String {
        return acceleratorService.logPath
    }

    /**
     * 获取panic日志文件路径
     * 
     * @return panic日志文件路径
     */
    fun getPanicLogPath(): String {
        return acceleratorService.panicLogPath
    }

    fun clearEventHistory() {
    }

    fun openGooglePlayBoostUsageAccessSettings(): Boolean {
        // Both usage-access helpers go through the QuaviVia singleton with the application
        // context, so they work without an Activity.
        return QuaviViaManager.getInstance().openUsageAccessSettings(appContext)
    }

    fun hasGooglePlayBoostUsageAccess(): Boolean {
        return QuaviViaManager.getInstance().hasUsageAccess(appContext)
    }
}
