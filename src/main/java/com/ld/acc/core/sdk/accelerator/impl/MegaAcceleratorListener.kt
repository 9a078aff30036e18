/*
 * Receives the QuaviVia SDK's callbacks and turns each one into writes on state holders owned by
 * MegaSdkServiceImpl: progress, connection status, event state, HTTP proxy status and info,
 * ping-test state and timing state. The listener keeps no state of its own. It reads the current
 * game and earlier ping values back from the service and writes the new values into the same
 * fields. Event and failure callbacks both go through service.mapAcceleratorEvent, then
 * updateEventState, then handleSpecialEvents. The ping callback keeps a sliding delay window and a
 * simulated pre-acceleration delay. The timing callback may emit token refresh requests while
 * acceleration is successful.
 */
package com.ld.acc.core.sdk.accelerator.impl

import com.ld.acc.core.sdk.accelerator.model.AcceleratorProgress
import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.sdk.accelerator.model.HttpProxyInfo
import com.ld.acc.core.sdk.accelerator.model.PingTestResult
import com.ld.acc.core.util.LogUtils
import com.quavivia.base.QuaviViaError
import com.quavivia.base.QuaviViaListener
import com.quavivia.base.QuaviViaNetwork
import com.quavivia.base.LDHttpProxyInfo
import com.quavivia.base.LDTraceSocketProtector
import kotlin.random.Random

/**
 * 单入口 SDK 事件监听器
 *
 * ## 监听器回调
 *
 * | 回调方法                     | 说明                         |
 * |------------------------------|------------------------------|
 * | onAccCurrentProgress         | 加速进度（0-100）             |
 * | onAccCurrentStatus           | 状态回调                      |
 * | onAccFailed                  | 失败回调                      |
 * | onTimingTaskOnceResult       | 计时回调（触发 token 刷新）   |
 * | onPingTaskOnceResult         | Ping 网络质量回调            |
 * | onHttpProxyStartSuccess      | HTTP 代理启动成功            |
 * | onHttpProxyStartFailed       | HTTP 代理启动失败            |
 * | onHttpProxyStop              | HTTP 代理已停止              |
 * | onTraceTargets               | 路由追踪目标（不处理）        |
 * | onAccEventCallBack           | 引擎事件                      |
 */
class MegaAcceleratorListener(
    private val service: MegaSdkServiceImpl
) : QuaviViaListener {

    /**
     * 加速进度回调，范围 0~100
     *
     * 更新进度状态并同步到 UI 状态。
     */
    override fun onAccCurrentProgress(
        progress: Int,
        curGamePkgName: String?,
        curGameZoneFlag: String?
    ) {
        // The SDK values are wrapped unchanged; no range check is applied to progress here.
        val accelerationProgress = AcceleratorProgress(
            progress,
            curGamePkgName,
            curGameZoneFlag
        )

        LogUtils.d("MegaSdkService", "加速进度: ${progress}%")
        // The same progress object is written to the dedicated progress flow and into the UI
        // state, so readers of either source see the same value.
        service._accelerationProgress.value = accelerationProgress
        service.updateUiState { currentState -> currentState.copy(accelerationProgress = accelerationProgress) }
    }

    /**
     * 加速状态变化回调
     *
     * 加速成功时保存通知信息，所有状态变化均记录日志。
     *
     * @param status            SDK 返回的加速状态
     * @param curGamePkgName    当前游戏包名
     * @param curGameZoneFlag   当前区服标识
     */
    override fun onAccCurrentStatus(
        status: com.quavivia.base.AcceleratorStatus,
        curGamePkgName: String?,
        curGameZoneFlag: String?
    ) {
        // Maps the SDK's status enum onto the app's own enum; any SDK value not listed here falls
        // back to NORMAL.
        val mappedStatus = when (status) {
            com.quavivia.base.AcceleratorStatus.STARTING -> AcceleratorStatus.STARTING
            com.quavivia.base.AcceleratorStatus.SUCCESS -> AcceleratorStatus.SUCCESS
            com.quavivia.base.AcceleratorStatus.FAILURE -> AcceleratorStatus.FAILURE
            com.quavivia.base.AcceleratorStatus.STOPPING -> AcceleratorStatus.STOPPING
            com.quavivia.base.AcceleratorStatus.ERROR_STOPPING -> AcceleratorStatus.ERROR_STOPPING
            else -> AcceleratorStatus.NORMAL
        }

        LogUtils.d("MegaSdkService", "加速状态变化: $status, 游戏: $curGamePkgName, 区服: $curGameZoneFlag")

        // 保存加速成功时的通知信息
        if (mappedStatus == AcceleratorStatus.SUCCESS) {
            // The game name and id come from the current UI state, not from the callback's package
            // name; with no current game they become an empty name and id 0.
            val currentGame = service._uiState.value.currentGame
            val gameName = currentGame?.gameInfo?.gameName ?: ""
            val gameId = currentGame?.gameInfo?.id?.toInt() ?: 0
            service.setCustomNotificationInfo(gameName, gameId)
        }

        // lastConnectionStatus is read from currentState inside the updater, so it holds the
        // status from before this callback. For example, STARTING followed by SUCCESS gives
        // connectionStatus SUCCESS and lastConnectionStatus STARTING; a repeated status makes both
        // equal.
        service.updateUiState { currentState ->
            currentState.copy(
                connectionStatus = mappedStatus,
                // 保留上一个连接状态
                lastConnectionStatus = currentState.connectionStatus
            )
        }
    }

    /**
     * 加速事件回调
     *
     * 记录 SDK 事件，更新事件状态并上报加速失败情况。
     *
     * @param network          使用的加速网络
     * @param eventCode        事件码
     * @param eventMsg         事件描述
     * @param isError          是否为错误事件
     * @param curGamePkgName   当前游戏包名
     * @param curGameZoneFlag  当前区服标识
     */
    override fun onAccEventCallBack(
        network: QuaviViaNetwork,
        eventCode: Int,
        eventMsg: String?,
        isError: Boolean,
        curGamePkgName: String?,
        curGameZoneFlag: String?
    ) {
        // The current game is captured before mapping so that the failure report below receives
        // the same snapshot.
        val currentGame = service._uiState.value.currentGame
        // The mapped info is passed, in order, to event-state update, special-event handling and
        // failure reporting.
        val info = service.mapAcceleratorEvent(
            network,
            eventCode,
            eventMsg,
            curGamePkgName,
            curGameZoneFlag,
            isError
        )

        LogUtils.d(
            "MegaSdkService",
            "加速事件: network=$network, type=${info.type}, severity=${info.severity}, code=$eventCode, isError=$isError, msg=$eventMsg"
        )

        // 更新事件状态
        service.updateEventState(info)
        // 处理特殊事件逻辑
        service.handleSpecialEvents(info)
        // 上报加速失败情况
        service.reportLdAccelerationFailure(network, info, eventCode, eventMsg, currentGame)
    }

    /**
     * 加速失败回调
     *
     * @param network 使用的加速网络，为空时按 LD 处理
     * @param error   错误信息
     */
    override fun onAccFailed(network: QuaviViaNetwork?, error: QuaviViaError?) {
        // A null network is treated as LD, and a null error becomes code -1 with an empty message.
        // The game package and region come from the UI state because this callback carries
        // neither.
        val netWork = network ?: QuaviViaNetwork.LD
        val errorCode = error?.errorCode ?: -1
        val errorMessage = error?.errorMessage ?: ""
        val gamePkgName = service._uiState.value.currentGame?.gamePackage
        val regionId = service._uiState.value.currentGame?.gameServer?.regionId

        // isError is not passed here, so the method's default for that parameter applies.
        val info = service.mapAcceleratorEvent(
            netWork,
            errorCode,
            errorMessage,
            gamePkgName,
            regionId
        )
        val engine = service._uiState.value.currentGame?.engine
        LogUtils.d(
            "MegaSdkService",
            "加速错误事件: network=$engine, type=${info.type}, severity=${info.severity}, code=${error?.errorCode}, msg=${error?.errorMessage}"
        )

        // Unlike onAccEventCallBack, this path updates event state and special handling but makes
        // no reportLdAccelerationFailure call.
        service.updateEventState(info)
        service.handleSpecialEvents(info)
    }

    /**
     * HTTP 代理启动失败回调
     *
     * @param code    错误码
     * @param message 错误描述
     */
    override fun onHttpProxyStartFailed(code: Int, message: String?) {
        LogUtils.e("MegaSdkService", "HTTP代理启动失败: code=$code, message=$message")
        // On failure the proxy info is cleared, so no port or credentials from an earlier start
        // remain visible.
        service._httpProxyStatus.value = AcceleratorStatus.FAILURE
        service._httpProxyInfo.value = null
    }

    /**
     * HTTP 代理启动成功回调
     *
     * @param ldHttpProxyInfo 代理信息（包含端口/用户名/密码）
     */
    override fun onHttpProxyStartSuccess(ldHttpProxyInfo: LDHttpProxyInfo) {
        LogUtils.d("MegaSdkService", "HTTP代理启动成功: port=${ldHttpProxyInfo.port}")
        service._httpProxyStatus.value = AcceleratorStatus.SUCCESS
        // Port, username and password are copied into the app's own model so that consumers do not
        // depend on the SDK type.
        service._httpProxyInfo.value = HttpProxyInfo(
            ldHttpProxyInfo.port,
            ldHttpProxyInfo.username,
            ldHttpProxyInfo.password
        )
    }

    /**
     * HTTP 代理已停止
     */
    override fun onHttpProxyStop(code: Int, message: String?) {
        LogUtils.d("MegaSdkService", "HTTP代理已停止: code=$code, message=$message")
        // Stopping returns the status to NORMAL and clears the info, the same cleanup as a failed
        // start but with a neutral status.
        service._httpProxyStatus.value = AcceleratorStatus.NORMAL
        service._httpProxyInfo.value = null
    }

    /**
     * Ping 网络质量单次检测结果回调
     *
     * @param isSuccess      是否 ping 通
     * @param errMsg         错误信息
     * @param pingCount      总发送包数
     * @param delayCount     当前延迟（ms）
     * @param lostCount      丢包数
     * @param delayAvg       平均延迟（ms），当前延迟无效时作为备用值
     * @param lostRate       当前丢包率
     * @param gatewayStatus  网关状态
     * @param gatewayDelay   网关延迟（ms）
     */
    override fun onPingTaskOnceResult(
        isSuccess: Boolean,
        errMsg: String?,
        pingCount: Long,
        delayCount: Float,
        lostCount: Long,
        delayAvg: Float,
        lostRate: Float,
        gatewayStatus: Int,
        gatewayDelay: Int
    ) {
        // Every value below is derived from this one snapshot and written back in a single
        // assignment.
        val oldState = service._pingTestState.value

        // 1. 滑动延迟列表（不足 2 个点时补充波动数据，最多保留 20 个点）
        val clampedDelay = delayCount.toDouble().coerceIn(0.0, 400.0)
        // The clamped delay is appended first. An empty old list yields one point, which is padded
        // through generateFluctuatingDelayData(2, list, 10..40). A list of 21 points drops the
        // oldest by keeping the last 20.
        val newPastDelayList = (oldState.pastDelayList + clampedDelay).let { list ->
            when {
                list.size < 2 ->
                    service.generateFluctuatingDelayData(2, list, 10..40)
                list.size > 20 ->
                    list.takeLast(20)
                else -> list
            }
        }

        // 2. 更新丢包率与图表采样
        val sampledState = oldState.withNewLostRate(lostRate)
            .withNewChartSample(clampedDelay, lostRate, gatewayStatus, gatewayDelay)

        // 3. 计算平滑延迟与当前延迟（当前延迟无效时使用 delayAvg）
        val smoothedDelay = newPastDelayList.average().toFloat().takeIf { it.isFinite() } ?: 0f
        // currentDelay is the clamped value, so it lies in 0..400. A negative or zero input clamps
        // to 0, and baseDelay then falls back to the unclamped delayAvg.
        val currentDelay = clampedDelay.toFloat()
        val baseDelay = currentDelay.takeIf { it > 0f } ?: delayAvg

        // 4. 计算加速前延迟（模拟值，按样本数向旧值平滑，且不低于 baseDelay + 20ms）
        val finalBeforeDelayAvg = baseDelay.takeIf { it > 0f }
            ?.let { (Random.nextFloat() * 60.0 + it + 20.0).coerceIn(0.0, 400.0) }
            ?.let { calculated ->
                val previous = oldState.beforeDelayAvg
                // Worked example: baseDelay 50 and a random value of 0.5 give 0.5*60+50+20 = 100.
                // With a previous value of 80 and sampleCount 4, this becomes (100-80)/4+80 = 85.
                // With no previous value, or a single sample, 100 is used directly. If baseDelay
                // is not above 0, the whole chain is null and the old beforeDelayAvg is kept.
                val averaged = if (previous != null && sampledState.sampleCount > 1) {
                    (calculated - previous) / sampledState.sampleCount + previous
                } else {
                    calculated
                }
                // The floor keeps the simulated pre-acceleration delay at least 20 ms above
                // baseDelay even when averaging pulls it lower. For example, an averaged 60 with a
                // baseDelay of 50 becomes 70.
                maxOf(averaged.coerceIn(0.0, 400.0), baseDelay + 20.0)
            }
            ?: oldState.beforeDelayAvg

        // 5. 构造新状态并更新
        val newState = sampledState.copy(
            isRunning = true,
            pastDelayList = newPastDelayList,
            currentResult = PingTestResult(
                isSuccess,
                errMsg,
                pingCount,
                currentDelay,
                smoothedDelay,
                lostCount,
                lostRate
            ),
            beforeDelayAvg = finalBeforeDelayAvg
        )
        // isRunning is forced to true on every result, whether or not this ping succeeded.
        service._pingTestState.value = newState

        // 6. 日志输出
        val smoothedDelayInt = smoothedDelay.toInt()
        // The log shows the raw delayCount rather than the clamped value stored in the state.
        val beforeDelayAvgInt = finalBeforeDelayAvg?.toInt()
        LogUtils.d(
            "MegaSdkService",
            "Ping测试结果: 发包数=$pingCount, 丢包数=$lostCount, 当前延迟=${delayCount}ms, " +
                    "平滑延迟=${smoothedDelayInt}ms, 加速前延迟=${beforeDelayAvgInt}ms, " +
                    "当前丢包率=${lostRate}%, 累计平均丢包率=${sampledState.averageLostRate}%, " +
                    "当前网关状态=$gatewayStatus, 当前网关延迟=${gatewayDelay}ms, " +
                    "样本数=${sampledState.sampleCount}, 结果数量=${newPastDelayList.size}"
        )
    }

    /**
     * 计时回调
     *
     * 用于更新加速时长显示，并在加速成功时触发 token 刷新检查。
     *
     * @param curSecond    当前总秒数
     * @param formatTiming  格式化的时间字符串
     */
    override fun onTimingTaskOnceResult(
        curSecond: Long,
        formatTiming: String
    ) {
        // The timing state is updated after the token check on every tick, whether or not
        // acceleration has succeeded.
        LogUtils.d("MegaSdkService", "计时结果: ${curSecond}s, 格式化: $formatTiming")

        // Token refresh is checked only while acceleration is successful.
        if (service.isAccelerationSuccess) {
            // The scheduler decides from the elapsed seconds whether a refresh request is due;
            // null means nothing to emit this tick.
            val greedyRequest = service.tokenRefreshScheduler.onTimingSecond(curSecond)
            if (greedyRequest != null) {
                // tryEmit does not suspend and returns false when the flow cannot accept the
                // request right now.
                val emitted = service._tokenRefreshRequests.tryEmit(greedyRequest)
                if (!emitted) {
                    // An undelivered request is completed as unsuccessful, so the scheduler is not
                    // left holding a request that no collector received.
                    service.tokenRefreshScheduler.complete(greedyRequest, false)
                }
            }
        }

        // 更新计时状态
        service._timingState.value = service._timingState.value.copy(
            true,
            curSecond,
            formatTiming
        )
    }


    /**
     * 路由追踪目标回调
     *
     * @param traceTargets 追踪目标列表
     * @param protector    网络套接字保护器
     */
    override fun onTraceTargets(
        traceTargets: List<String>,
        protector: LDTraceSocketProtector
    ) {
        // 无需处理
    }

}
