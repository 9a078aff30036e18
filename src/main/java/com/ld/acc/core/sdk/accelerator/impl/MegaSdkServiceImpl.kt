/*
 * Wraps the QuaviViaManager singleton behind AcceleratorService and mirrors SDK state into
 * StateFlows that the UI observes. initialize registers a single LD platform and returns at once.
 * Its callback then sets isInitialized and isLdboostInitialized, stores the config, binds the
 * listener and marks uiState as initialized. The proxy, ping and timing start and stop methods and
 * stopAcceleration return false or a failure while isInitialized is false. setUserToken (when
 * asked) and startAcceleration instead wait up to three seconds for uiState to report
 * initialization. The mutable flows are internal, and the listener is built with this instance.
 * unInit clears the flags, so the sequence must start again from initialize.
 */
package com.ld.acc.core.sdk.accelerator.impl

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.ld.acc.core.R
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.net.host.InfoPrint
import com.ld.acc.core.scope.ApplicationInstance
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.sdk.accelerator.feedback.AutoAccelerationFeedbackReporter
import com.ld.acc.core.sdk.accelerator.interfaces.AcceleratorService
import com.ld.acc.core.sdk.accelerator.mapper.LDEventMapper
import com.ld.acc.core.sdk.accelerator.model.AcceleratorConfig
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventInfo
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventState
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventType
import com.ld.acc.core.sdk.accelerator.model.AcceleratorProgress
import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.sdk.accelerator.model.AcceleratorTokenRefreshRequest
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.model.HttpProxyInfo
import com.ld.acc.core.sdk.accelerator.model.PingChartSample
import com.ld.acc.core.sdk.accelerator.model.PingTestState
import com.ld.acc.core.sdk.accelerator.model.PingTestType
import com.ld.acc.core.sdk.accelerator.model.ServerEnvironment
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.core.util.LogUtils
import com.quavivia.base.AccParam
import com.quavivia.base.AccPlatform
import com.quavivia.base.QuaviVia
import com.quavivia.base.QuaviViaConfig
import com.quavivia.base.QuaviViaListener
import com.quavivia.base.QuaviViaManager
import com.quavivia.base.QuaviViaNetwork
import com.quavivia.base.QuaviViaSetting
import com.quavivia.base.LDNotificationConfig
import com.quavivia.base.LDStartAccInfo
import com.quavivia.base.LDStartHttpProxyInfo
import com.quavivia.base.TokenRefreshReq
import com.quavivia.base.internal.InitializationStatus
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 加速器 SDK 服务实现 (@quavivia)
 * 集成 QuaviViaManager SDK，提供完整的加速器功能
 *
 * SDK 初始化
 *      ↓
 * 用户登录完成，获得认证令牌
 *      ↓
 * 设置用户令牌
 *      ↓
 * 启动HTTP代理（可选，用于网络优化）
 *      ↓
 * 启动游戏加速
 *      ↓
 * 使用中 （Ping测试、定时任务等）
 *      ↓
 * 停止加速
 *
 */
@Singleton
class MegaSdkServiceImpl @Inject constructor(
    private val settingsPreferencesUseCase: SettingsPreferencesUseCase,
    private val autoAccelerationFeedbackReporter: AutoAccelerationFeedbackReporter,
    @param:ApplicationContext private val applicationContext: Context
) : AcceleratorService {

    /**
     * TAG labels every log line this class writes.
     */
    companion object {
        private const val TAG = "MegaSdkService"
        private const val BEFORE_DELAY_OFFSET_MIN = 20.0
        private const val BEFORE_DELAY_OFFSET_SPAN = 60.0
    }

    // UI状态 - SDK 与 UI 之间的桥接层
    internal val _uiState = MutableStateFlow(
        AcceleratorUiState()
    )
    /**
     * The underscored flows are internal, so code in the same module can write them, while
     * interface callers only get these read-only views. uiState.isInitialized is the value the
     * three-second waits in setUserToken and startAcceleration watch.
     */
    override val uiState: StateFlow<AcceleratorUiState> = _uiState.asStateFlow()

    // 加速进度对外暴露
    internal val _accelerationProgress = MutableStateFlow(AcceleratorProgress(0, null, null))
    /**
     * Starts at progress 0 with both other fields null, and keeps that value until something in
     * the module writes a new one.
     */
    override val accelerationProgress: StateFlow<AcceleratorProgress> =
        _accelerationProgress.asStateFlow()

    // Ping测试状态 - 用于Ping测试功能
    internal val _pingTestState = MutableStateFlow(
        PingTestState()
    )
    override val pingTestState: StateFlow<PingTestState> = _pingTestState.asStateFlow()

    // 定时任务状态 - SDK定时任务的轮询进度
    internal val _timingState = MutableStateFlow(TimingState())
    override val timingState: StateFlow<TimingState> = _timingState.asStateFlow()

    // SDK 原生事件流
    private val _eventState = MutableStateFlow(AcceleratorEventState())
    override val eventState: StateFlow<AcceleratorEventState> = _eventState.asStateFlow()

    // HTTP代理状态
    internal val _httpProxyStatus = MutableStateFlow(AcceleratorStatus.NORMAL)
    /**
     * Starts as NORMAL. isHttpProxySuccess and isHttpProxyStarting read it, and neither
     * startHttpProxy nor stopHttpProxy in this class changes it.
     */
    override val httpProxyStatus: StateFlow<AcceleratorStatus> = _httpProxyStatus.asStateFlow()

    // HTTP代理信息
    internal val _httpProxyInfo = MutableStateFlow<HttpProxyInfo?>(null)
    /**
     * Null means no proxy details are known. Both startHttpProxy and stopHttpProxy set it back to
     * null before calling the SDK.
     */
    override val httpProxyInfo: StateFlow<HttpProxyInfo?> = _httpProxyInfo.asStateFlow()

    // 辅助属性
    private val _userToken = MutableStateFlow<String?>(null)
    /**
     * With no replay and one extra buffer slot, one request can wait for a slow collector, so
     * tryEmit can succeed without suspending. When there is no collector at all, emitted requests
     * are not kept.
     */
    internal val _tokenRefreshRequests = MutableSharedFlow<AcceleratorTokenRefreshRequest>(extraBufferCapacity = 1)
    override val tokenRefreshRequests: SharedFlow<AcceleratorTokenRefreshRequest> = _tokenRefreshRequests.asSharedFlow()

    // 状态管理
    private var isInitialized = false
    /**
     * Set only by the init callback, and true only when the LD adapter reported
     * INITIALIZED_SUCCESS. startAcceleration refuses to start without it, and unInit clears it.
     */
    private var isLdboostInitialized = false
    /**
     * Reset when each acceleration starts, after stopAcc reports success, and in unInit.
     * completeTokenRefreshRequest hands results to it.
     */
    internal val tokenRefreshScheduler = AcceleratorTokenRefreshScheduler()

    // 当前配置
    private var currentConfig: AcceleratorConfig? = null

    // SDK监听器
    private val megaAccListener: QuaviViaListener = createMegaAcceleratorListener()

    /**
     * 创建MEGA加速器监听器
     */
    private fun createMegaAcceleratorListener(): QuaviViaListener {
        // Built once while this object is constructed. The same instance goes to both bind and
        // unbind, so unbinding removes exactly the listener that was bound.
        return MegaAcceleratorListener(this)
    }

    /**
     * 绑定SDK监听器
     */
    private fun bindAcceleratorListeners() {
        // Called only from the successful init callback. A failure here is only logged, so
        // initialization still counts as successful without a bound listener.
        try {
            QuaviViaManager.getInstance().bindAccListener(megaAccListener)
            LogUtils.d(TAG, "绑定SDK监听器")
        } catch (e: Exception) {
            LogUtils.e(TAG, "绑定监听器失败", e)
        }
    }

    /**
     * 解绑SDK监听器
     */
    private fun unbindAcceleratorListeners() {
        // Its own catch swallows errors, so unInit goes on to reset its flags even if unbinding
        // throws.
        try {
            QuaviViaManager.getInstance().unbindAccListener(megaAccListener)
            LogUtils.d(TAG, "解绑SDK监听器")
        } catch (e: Exception) {
            LogUtils.e(TAG, "解绑监听器失败", e)
        }
    }

    /**
     * 处理特殊约定的加速事件
     */
    internal fun handleSpecialEvents(
        event: AcceleratorEventInfo
    ) {
        when (event.type) {
            AcceleratorEventType.ERROR -> {
                // An ERROR event moves the connection to FAILURE and keeps the old status in
                // lastConnectionStatus. INFO, PROGRESS and SUCCESS only log here and leave
                // state unchanged.
                updateUiState { currentState ->
                    currentState.copy(
                        lastConnectionStatus = currentState.connectionStatus,
                        connectionStatus = AcceleratorStatus.FAILURE,
                        lastError = event.message
                    )
                }
                LogUtils.w(TAG, "加速器错误事件: ${event.message}")
            }
            AcceleratorEventType.INFO -> {
                // 处理加速信息
                LogUtils.i(TAG, "加速信息事件: ${event.message}")
            }
            AcceleratorEventType.PROGRESS -> {
                LogUtils.d(TAG, "加速流程事件: ${event.message}")
            }
            AcceleratorEventType.SUCCESS -> {
            }
        }
    }

    /**
     * Delegates to LDEventMapper with the code, message, game package, zone and the optional SDK
     * error flag, which defaults to null.
     */
    internal fun mapAcceleratorEvent(
        network: QuaviViaNetwork,
        eventCode: Int,
        eventMsg: String?,
        gamePackage: String?,
        gameZone: String?,
        sdkReportedAsError: Boolean? = null,
    ): AcceleratorEventInfo = LDEventMapper.mapToAcceleratorEventInfo(
        eventCode,
        eventMsg,
        gamePackage,
        gameZone,
        sdkReportedAsError,
    )

    internal fun reportLdAccelerationFailure(
        network: QuaviViaNetwork,
        acceleratorEvent: AcceleratorEventInfo,
        eventCode: Int,
        eventMessage: String?,
        gameInfo: GameAcceleratorInfo?,
    ) {
        // Only ERROR events on the LD network produce a report. Every other network or event type
        // returns before anything is launched.
        if (network != QuaviViaNetwork.LD || acceleratorEvent.type != AcceleratorEventType.ERROR) {
            return
        }
        // The report runs on the application IO scope, so the caller returns at once. logPath is
        // read inside the coroutine, when the report is built.
        ApplicationInstance.getIOApplicationScope().launch(Dispatchers.IO) {
            // report returns a Result. A failure is only logged and not rethrown.
            autoAccelerationFeedbackReporter.report(
                eventCode,
                eventMessage,
                gameInfo,
                logPath,
                Dispatchers.IO,
            ).onFailure { error ->
                LogUtils.e(TAG, "自研加速异常自动反馈未完成", error)
            }
        }
    }

    internal fun updateEventState(event: AcceleratorEventInfo) {
        // Keeps at most the 20 newest events. With 20 stored, appending one gives 21, and
        // takeLast(20) drops the oldest. The new event also becomes latestEvent.
        val recentEvents = (_eventState.value.recentEvents + event).takeLast(20)
        _eventState.value = AcceleratorEventState(
            latestEvent = event,
            recentEvents = recentEvents,
        )
    }

    internal fun updateUiState(update: (AcceleratorUiState) -> AcceleratorUiState) {
        // Reads the current state, applies the transform and stores the result. Callers pass
        // copy(...), so fields they do not name keep their values.
        _uiState.value = update(_uiState.value)
    }

    /**
     * SDK初始化
     */
    override fun initialize(config: AcceleratorConfig): Result<Unit> {
        // Only a successful callback sets isInitialized, so repeat calls return at once after
        // success. Until that callback has succeeded, another call runs init again.
        if (isInitialized) {
            return Result.success(Unit)
        }

        LogUtils.d(TAG, "初始化SDK - AppId: ${config.appId}, UseDeviceId: ${config.deviceId}, Version: ${config.appVersion}, Debug: ${config.debugMode}"
        )

        // 渠道定位信息列表
        val accPlatformList: MutableList<AccPlatform> = mutableListOf()
        // 加速渠道配置
        val accNetwork = QuaviViaNetwork.LD
        // A single platform is registered: the LD network, built from the app version and device
        // id in config, with true as its third argument.
        val accParam =  AccParam(accNetwork.type, config.appVersion, config.deviceId  )
        accPlatformList.add(AccPlatform(accNetwork.type, accParam, true))

        // Test mode is on for every environment other than PRODUCTION. The panic log path, debug
        // flag, channel id and full-log flag come straight from config.
        val settingConfig = QuaviViaSetting.Builder()
            .setAppId("YOUR_APP_ID")
            .setChannelId(config.channelId)
            .setTestMode(config.serverEnvironment != ServerEnvironment.PRODUCTION)
            .setDebugMode(config.debugMode)
            .setStderrLogPath(config.sdkPanicLogPath)
            .setFullLogEnabled(config.logUploadEnabled)
            .setForceKillExistVpn(true)
            .build()
        val accConfig = QuaviViaConfig(accPlatformList)

        // The outcome arrives through this callback. The method returns success once init has been
        // called, so callers learn the real result from uiState.isInitialized, not from the
        // returned Result.
        QuaviViaManager.getInstance().init(
            applicationContext,
            settingConfig,
            accConfig
        ) { result ->
            val adapterStatusMap = result.adapterStatusMap
            // When the SDK gives no adapter status map, nothing is updated and the service stays
            // uninitialized.
            if (adapterStatusMap != null) {
                val isLdboostInitialized =
                    adapterStatusMap[QuaviViaNetwork.LD.type] == InitializationStatus.INITIALIZED_SUCCESS
                LogUtils.d(
                    TAG, "初始化SDK - init adapterStatus, QuaviViaNetwork.LD.type = $isLdboostInitialized"
                )
                // The local value of the same name shadows the field, so the qualified this is
                // needed to store the flag on the service.
                this@MegaSdkServiceImpl.isLdboostInitialized = isLdboostInitialized
                InfoPrint().logInitInfo()
                // Only this branch sets isInitialized, stores config for deviceId, binds the
                // listener and flips uiState.isInitialized. That flip ends the waits in
                // setUserToken and startAcceleration.
                if (isLdboostInitialized) {
                    // 初始化成功
                    isInitialized = true
                    currentConfig = config
                    bindAcceleratorListeners()
                    updateUiState { currentState ->
                        currentState.copy(
                            lastConnectionStatus = currentState.connectionStatus,
                            isInitialized = true,
                            connectionStatus = AcceleratorStatus.NORMAL
                        )
                    }
                } else {
                    // 初始化错误
                    val errorMsg = adapterStatusMap.entries.joinToString {
                        "${it.key}:${it.value}"
                    }
                    // lastError carries the SDK result message. The log below lists each adapter
                    // as key:value joined by commas, so two adapters give "a:X, b:Y".
                    // connectionStatus and isInitialized stay as they were.
                    updateUiState { currentState ->
                        currentState.copy(
                            lastError = "初始化失败: ${result.message}"
                        )
                    }
                    LogUtils.e(TAG, "初始化失败", RuntimeException("初始化失败: $errorMsg"))
                }
            }
        }
        return Result.success(Unit)
    }

    override suspend fun setUserToken(userToken: String, extraGuid: String?, extraSalt: String?, isRealSet: Boolean, waitForInit: Boolean): Result<Boolean> {
        // 如果未初始化且允许等待，等待SDK初始化完成（最多3秒）
        if (!isInitialized) {
            // first { it } suspends until uiState reports isInitialized, and a StateFlow hands
            // over its current value first, so an already-set flag ends the wait at once. After
            // 3000 ms withTimeoutOrNull yields null, and the check below turns that into a
            // failure.
            if (waitForInit) {
                LogUtils.w(TAG, "setUserToken，waiting for initialization...")
                val initSuccess = withTimeoutOrNull(3000L) {
                    _uiState.map { it.isInitialized }.first { it }
                }
                if (initSuccess != true) {
                    LogUtils.w(TAG, "setUserToken 等待初始化超时")
                    return Result.failure(IllegalStateException("等待初始化超时"))
                }else{
                    LogUtils.d(TAG, "setUserToken 等待初始化成功，继续设置Token")
                }
            }else{
                // 未初始化且不允许等待，直接返回失败
                return Result.failure(IllegalStateException("SDK未初始化"))
            }
        }
        // The token is only cached here. With isRealSet the method just logs, because
        // createLdStartAccInfo passes the token from gameInfo to startAcc.
        _userToken.value = userToken
        if (isRealSet) {
            // 新版本 SDK 在startAcc方法参数中设置加速Token
            LogUtils.d(TAG, "新版本 LD 加速 SDK 在 startAcc 参数中传入用户 Token，无需单独设置")
        }
        return Result.success(true)
    }

    override fun refreshUidAndToken(uid: String, token: String): Boolean {
        if (!isInitialized) {
            LogUtils.w(TAG, "SDK未初始化，无法刷新 uid/token")
            return false
        }
        if (uid.isBlank() || token.isBlank()) {
            LogUtils.w(TAG, "刷新 uid/token 失败，uid 或 token 为空")
            return false
        }
        // Refresh is accepted only while acceleration is STARTING or SUCCESS, as read from
        // uiState.connectionStatus through the two getters.
        if (!isAccelerationStarting && !isAccelerationSuccess) {
            LogUtils.w(TAG, "刷新 uid/token 失败，当前未加速")
            return false
        }

        // Nothing is sent to the SDK. The token is cached for later starts, and true means only
        // that it was stored.
        _userToken.value = token
        LogUtils.w(TAG, "当前 LD 加速 SDK 未暴露运行中刷新 uid/token 的公开 API，已缓存新 token 用于后续加速")
        return true
    }

    /**
     * 启动HTTP代理
     * 调用@quavivia SDK的startHttpProxy方法启动HTTP代理服务
     */
    override fun startHttpProxy(userId: String,
        userToken: String,
        gameId: Long,
        packageId: String,
        regionId: String,
        regionCode: String
    ): Result<Boolean> {
        return try {
            // This return inside the try leaves the whole method, so the uninitialized case never
            // reaches the SDK. Any exception from building the info or from the SDK becomes a
            // failed Result.
            if (!isInitialized) {
                return Result.failure(IllegalStateException("SDK未初始化"))
            }

            LogUtils.d(TAG, "启动HTTP代理 - packageId: $packageId, regionId: $regionId, regionCode: $regionCode")

            // A regionId that is not a whole number becomes 0, so "12" gives 12 and "abc" gives 0.
            // gameId.toInt() keeps only the low 32 bits of the Long, so 4294967297 gives 1.
            val proxyInfo = LDStartHttpProxyInfo(UserSdkManager.getDeviceId(), userId, userToken,
                packageId, regionId.toIntOrNull() ?: 0,
                regionCode, gameId.toInt(),)

            // 重置HTTP代理信息
            _httpProxyInfo.value = null

            // 调用@quavivia SDK的HTTP代理方法
            QuaviViaManager.getInstance().startHttpProxy(proxyInfo)

            // Success means only that the SDK call returned without throwing. httpProxyInfo was
            // cleared first so details from an earlier proxy are not read, and _httpProxyStatus is
            // not touched here.
            Result.success(true)

        } catch (e: Exception) {
            // HTTP代理启动失败，记录异常信息栈
            LogUtils.e(TAG, "启动HTTP代理失败", e)
            Result.failure(e)
        }
    }

    /**
     * 停止HTTP代理
     * 调用@quavivia SDK的stopHttpProxy方法停止HTTP代理服务
     */
    override fun stopHttpProxy(): Boolean {
        return try {
            if (!isInitialized) {
                LogUtils.w(TAG, "SDK未初始化，无法停止HTTP代理")
                return false
            }

            LogUtils.d(TAG,"停止HTTP代理")

            // 清空HTTP代理信息
            _httpProxyInfo.value = null

            // HTTP代理状态通过LDAccListener回调更新
            // 调用@quavivia SDK的停止HTTP代理方法
            QuaviViaManager.getInstance().stopHttpProxy()

            // true means only that stopHttpProxy did not throw. Proxy status is left for the SDK
            // callbacks to change.
            true

        } catch (e: Exception) {
            // HTTP代理停止失败，记录信息
            LogUtils.e(TAG, "停止HTTP代理失败", e)
            false
        }
    }

    /**
     * 开始Ping测试
     * 调用@quavivia SDK的startPingTask方法启动Ping测试任务
     */
    override fun startPingTask(
        speedPingType: PingTestType,
        sendPkgNum: Int,
        timerSecond: Int,
        udPingZoneList: List<String>?
    ): Boolean {
        try {
            if (!isInitialized) {
                LogUtils.w(TAG, "SDK未初始化，无法启动Ping测试")
                return false
            }

            // The SDK call takes no arguments. speedPingType is stored in state, while sendPkgNum
            // and timerSecond appear only in the log. Ping state changes only when the start
            // succeeds.
            val startSuccess = QuaviViaManager.getInstance().startPingTask()

            if (startSuccess) {
                val beforeDelay = generateFluctuatingDelayData(
                    2,
                    emptyList(),
                    10..40
                )
                val afterDelay = generateFluctuatingDelayData(
                    2,
                    emptyList(),
                    1..5
                )
                // Each successful start resets the current result, loss rate, sample count,
                // before-delay average and last time, so readings from an earlier run do not mix
                // in.
                _pingTestState.value = _pingTestState.value.copy(
                    isRunning = false,
                    testType = speedPingType,
                    pastDelayList = beforeDelay,
                    chartSamples = beforeDelay.zip(afterDelay) { before, increase ->
                        PingChartSample(
                            acceleratedDelay = before.toDouble() + increase,
                        )
                    },
                    currentResult = null,
                    averageLostRate = 0.0,
                    sampleCount = 0,
                    beforeDelayAvg = null,
                    lastTimeMillis = null,
                )
            }
            // 记录Ping测试启动
            LogUtils.d(TAG,
                "启动Ping测试任务: speedPingType=$speedPingType, sendPkgNum=$sendPkgNum, timerSecond=$timerSecond",
            )

            // Returns the SDK's own result. An exception is logged and reported as false.
            return startSuccess

        } catch (e: Exception) {
            // Ping测试启动失败，记录异常信息栈
            LogUtils.e(TAG, "启动Ping测试失败", e)
            return false
        }
    }

    /**
     * 停止Ping测试
     * 调用@quavivia SDK的stopPingTask方法停止Ping测试任务
     */
    override fun stopPingTask() {
        // If the SDK stop throws, the reset below is skipped and the error is only logged.
        // testType keeps its last value because copy does not name it.
        try {
            if (!isInitialized) {
                LogUtils.w(TAG, "SDK未初始化，无法停止Ping测试")
                return
            }

            // 调用@quavivia SDK的停止Ping测试方法
            QuaviViaManager.getInstance().stopPingTask()

            // 重置Ping测试状态
            _pingTestState.value = _pingTestState.value.copy(
                isRunning = false,
                pastDelayList = emptyList(),
                chartSamples = emptyList(),
                currentResult = null,
                averageLostRate = 0.0,
                sampleCount = 0,
                beforeDelayAvg = null,
                lastTimeMillis = null,)
            // 记录Ping测试停止
            LogUtils.d(TAG,"停止Ping测试任务")
        } catch (e: Exception) {
            // Ping测试停止失败，记录异常信息栈
            LogUtils.e(TAG, "停止Ping测试失败", e)
        }
    }

    /**
     * 启动定时任务
     * 调用@quavivia SDK的startTimingTask方法启动定时任务轮询
     */
    override fun startTimingTask(): Boolean {
        return try {
            if (!isInitialized) {
                LogUtils.w(TAG, "SDK未初始化，无法启动定时任务")
                return false
            }

            val startSuccess = QuaviViaManager.getInstance().startTimingTask()

            // 更新定时任务状态
            if (startSuccess) {
                // isRunning is set only when the SDK reports success. The log line below is
                // written either way.
                _timingState.value = _timingState.value.copy(
                    isRunning = true
                )
            }

            // 记录定时任务启动
            LogUtils.d(TAG, "启动定时任务")

            startSuccess

        } catch (e: Exception) {
            // 定时任务启动失败，记录异常信息栈
            LogUtils.e(TAG, "启动定时任务失败", e)
            false
        }
    }

    /**
     * 停止定时任务
     * 调用@quavivia SDK的stopTimingTask方法停止定时任务轮询
     */
    override fun stopTimingTask() {
        // isRunning is cleared after the SDK stop call regardless of its outcome, unless that call
        // throws.
        try {
            if (!isInitialized) {
                LogUtils.w(TAG, "SDK未初始化，无法停止定时任务")
                return
            }

            // 调用@quavivia SDK的停止定时任务方法
            QuaviViaManager.getInstance().stopTimingTask()

            // 重置定时任务状态
            _timingState.value = _timingState.value.copy(
                isRunning = false
            )

            LogUtils.d(TAG, "停止定时任务")

        } catch (e: Exception) {
            // 定时任务停止失败，记录异常信息栈
            LogUtils.e(TAG, "停止定时任务失败", e)
        }
    }

    /**
     * 启动加速
     *
     * @param userId 用户id
     * @param gameInfo 游戏详细数据
     */
    override suspend fun startAcceleration(
        userId: String,
        gameInfo: GameAcceleratorInfo,
        loginToken: String,
    ): Result<Unit> {
        try {
            // Unlike setUserToken, waiting is always on here. After 3000 ms without
            // uiState.isInitialized, the call fails with an IllegalStateException.
            if (!isInitialized) {
                // 等待初始化完成（最多3秒）
                LogUtils.w(TAG, "startAcceleration， waiting for initialization...")
                val initSuccess = withTimeoutOrNull(3000L) {
                    _uiState.map { it.isInitialized }.first { it }
                }
                if (initSuccess != true) {
                    return Result.failure(IllegalStateException("等待初始化..."))
                }
                // 初始化成功后再校验引擎状态
            }
            // After any wait, the LD engine flag is still checked, so a start is refused unless
            // the LD adapter reported INITIALIZED_SUCCESS.
            if (!isLdboostInitialized) {
                LogUtils.e(TAG, "引擎未初始化，无法启动加速")
                return Result.failure(IllegalStateException("引擎未初始化，无法启动加速"))
            }
            // Resetting here, as stopAcceleration and unInit also do, gives each new session fresh
            // scheduler state.
            tokenRefreshScheduler.reset()
            // A new random id is made for each start. It goes into the SDK start info and is also
            // written to gameInfo.accId, so the caller's object carries the same id.
            val accelId = UUID.randomUUID().toString()

            // The stableDualAcceleration setting is read at the moment of each start and passed as
            // isAutoDualChannel.
            val startAccInfo = createLdStartAccInfo(
                UserSdkManager.getDeviceId(),
                gameInfo,
                accelId,
                settingsPreferencesUseCase.configState.value.stableDualAcceleration,
            )
            gameInfo.accId = accelId
            // startAcc's return value is not read. Success of this method means the call returned
            // without throwing.
            QuaviViaManager.getInstance().startAcc(QuaviViaNetwork.LD, startAccInfo)
            // currentGame is stored so that later SDK events can build the notification and
            // feedback from it. The status is set to NORMAL, not STARTING.
            updateUiState { currentState ->
                currentState.copy(
                    lastConnectionStatus = currentState.connectionStatus,
                    connectionStatus = AcceleratorStatus.NORMAL,
                    currentGame = gameInfo
                )
            }

            // The user token is masked in the log: "empty" when it is null or empty, otherwise
            // "***".
            LogUtils.d(
                TAG,
                "启动游戏加速 - 游戏: ${gameInfo.gameInfo.gameName},engine: ${gameInfo.engine} ,ID: ${gameInfo.gameId}" +
                "， userToken: ${if (gameInfo.userInfo.userToken.isNullOrEmpty()) "empty" else "***"}, accelId: $accelId"
            )

            return Result.success(Unit)

        } catch (e: Exception) {
            // 加速启动失败，记录异常信息栈
            updateUiState { currentState ->
                currentState.copy(
                    lastError = "启动加速失败: ${e.message}"
                )
            }
            // On failure lastError is set, but connectionStatus is left as it was.
            LogUtils.e(TAG, "启动加速失败", e)
            return Result.failure(e)
        }
    }

    internal fun setCustomNotificationInfo(
        game: String,
        gameId: Int
    ) {
        // The builder and LDNotificationConfig use the same channel id literal, and the two must
        // stay equal so the notification belongs to the configured channel. Ongoing with
        // onlyAlertOnce keeps it in place and alerts only when first posted.
        val notification = NotificationCompat.Builder(applicationContext, "torlaBex")
            .setShowWhen(false)
            .setOngoing(true)
            .setContentTitle("星途为您加速 - $game")
            .setContentText("加速成功")
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.mipmap.logobrand)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        // gameId doubles as the notification id, so each game gets its own id.
        QuaviViaManager.getInstance().setCustomNotificationInfo(
            notification, LDNotificationConfig.Builder()
                .setChannelId("torlaBex")
                .setChannelName("星途加速器") // 渠道名
                .setChannelImportance(NotificationManager.IMPORTANCE_LOW) // 渠道重要性
                .setNotifyId(gameId) // 通知ID
                .setChannelDescription("正在使用星途加速服务") // 渠道描述
                .build()
        )
    }

    /**
     * 停止加速
     * 调用@quavivia SDK的stopAcc方法停止网络加速服务
     */
    override fun stopAcceleration(reason: String?): Boolean {
        try {
            if (!isInitialized) {
                LogUtils.w(TAG, "SDK未初始化，无法停止加速")
                return false
            }

            // 调用@quavivia SDK的停止加速方法
            LogUtils.d(TAG,"停止游戏加速 - 原因: $reason")
            // The SDK result is returned as is. The scheduler is reset only when stopAcc reports
            // success, and uiState is not changed here.
            val stopAcc = QuaviViaManager.getInstance().stopAcc(reason)
            if (stopAcc) {
                tokenRefreshScheduler.reset()
            }
            return stopAcc

        } catch (e: Exception) {
            // 加速停止失败，记录异常信息栈
            LogUtils.e(TAG, "停止加速失败", e)
            return false
        }
    }

    /**
     * 检查加速是否成功
     */
    override val isAccelerationSuccess: Boolean get() {
        // These status getters require isInitialized, so after unInit they read false whatever
        // connectionStatus or proxy status still holds.
        return isInitialized && _uiState.value.connectionStatus == AcceleratorStatus.SUCCESS
    }

    /**
     * 检查加速是否正在启动中
     */
    override val isAccelerationStarting: Boolean get() {
        return isInitialized && _uiState.value.connectionStatus == AcceleratorStatus.STARTING
    }

    /**
     * 检查HTTP代理是否成功启动
     */
    override val isHttpProxySuccess: Boolean get() {
        // Same pattern for the proxy, reading _httpProxyStatus instead of uiState.
        return isInitialized && _httpProxyStatus.value == AcceleratorStatus.SUCCESS
    }

    /**
     * 检查HTTP代理是否正在启动中
     */
    override val isHttpProxyStarting: Boolean get() {
        return isInitialized && _httpProxyStatus.value == AcceleratorStatus.STARTING
    }

    override val sdkVersion: String get() {
        return ""
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID，如果未初始化则返回null
     */
    override val deviceId: String? get() {
        // Comes from the stored config, so it is null before the init callback succeeds and after
        // unInit.
        return if (isInitialized) currentConfig?.deviceId else null
    }

    /**
     * 获取当前用户令牌
     *
     * @return 始终返回null
     */
    override val currentUserToken: String? get() {
        return null
    }

    override fun completeTokenRefreshRequest(request: AcceleratorTokenRefreshRequest, success: Boolean) {
        // Passes the outcome straight to the scheduler, with no isInitialized check.
        tokenRefreshScheduler.complete(request, success)
    }

    /**
     * 删除用户Token
     * 调用@quavivia SDK的deleteUserInfo方法删除用户登录状态
     */
    override fun deleteUserToken(): Boolean {
        if (!isInitialized) {
            LogUtils.w(TAG, "SDK未初始化，无法删除用户Token")
            return false
        }
        // The cached token is cleared before the SDK call. This method has no try, so an exception
        // from deleteUserInfo reaches the caller.
        LogUtils.d(TAG,"删除用户Token")
        // 清空当前用户Token
        _userToken.value = null
        // 调用@quavivia SDK的删除用户信息方法
        QuaviViaManager.getInstance().deleteUserInfo()
        return true
    }

    /**
     * 切换日志上传
     * 仅记录切换请求
     */
    override fun switchLogUpload(enabled: Boolean) {
        try {
            if (!isInitialized) {
                LogUtils.w(TAG, "SDK未初始化，无法切换日志上传")
                return
            }

            // 记录日志上传设置
            LogUtils.d(TAG, "切换日志上传: $enabled")

        } catch (e: Exception) {
            // 日志上传切换失败，记录异常信息栈
            LogUtils.e(TAG, "切换日志上传失败", e)
        }
    }

    /**
     * 检查日志上传状态
     *
     * @return 始终返回false
     */
    override val isLogUploadEnabled: Boolean get() {
        return try {
            if (!isInitialized) {
                LogUtils.w(TAG, "SDK未初始化，无法检查日志上传状态")
                return false
            }

            false

        } catch (e: Exception) {
            // 日志上传状态检查失败，记录异常信息栈
            LogUtils.e(TAG, "检查日志上传状态失败", e)
            false
        }
    }

    /**
     * 获取日志存储路径
     * 使用@quavivia SDK提供的日志路径
     *
     * @return 日志文件存储路径
     */
    override val logPath: String get() {
        // Asked from the SDK on every read. reportLdAccelerationFailure reads it inside its IO
        // coroutine.
        return QuaviViaManager.getInstance().getSdkLogPath()
    }

    /**
     * 获取崩溃日志存储路径
     * 使用@quavivia SDK提供的崩溃日志路径
     *
     * @return 崩溃日志文件存储路径，未设置时返回空字符串
     */
    override val panicLogPath: String get() {
        return QuaviVia.getStderrLogPath() ?: ""
    }

    /**
     * 释放SDK资源并重置状态
     */
    override fun unInit() {
        try {
            // Runs in order: SDK unInit, unbind the listener, then clear the flags, config and
            // scheduler. If QuaviViaManager.unInit throws, the resets after it are skipped and
            // only the error is logged.
            QuaviViaManager.getInstance().unInit()
            unbindAcceleratorListeners()
            isInitialized = false
            isLdboostInitialized = false
            currentConfig = null
            tokenRefreshScheduler.reset()
            LogUtils.d(TAG, "清理SDK资源完成")
        } catch (e: Exception) {
            LogUtils.e(TAG, "清理资源失败", e)
        }
    }

}

/**
 * Arguments are positional, so their order here must match the LDStartAccInfo constructor.
 * regionId is null when gameInfo has no game server, and the same logo resource is passed twice.
 */
fun createLdStartAccInfo(
    deviceId: String,
    gameInfo: GameAcceleratorInfo,
    accelId: String,
    isAutoDualChannel: Boolean
): LDStartAccInfo = LDStartAccInfo(
    deviceId,
    gameInfo.userInfo.userId,
    gameInfo.userInfo.userToken,
    gameInfo.gameInfo.gameName,
    gameInfo.gamePackage,
    gameInfo.gameInfo.id,
    gameInfo.gameServer?.regionId,
    accelId,
    isAutoDualChannel,
    R.mipmap.logobrand,
    R.mipmap.logobrand,
    30000L,
    gameInfo.googlePlayBackgroundBoostEnabled
)
