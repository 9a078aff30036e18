// Stand-in for the accelerator engine's SDK handler (QuaviViaManager loads it by reflection): runs the platform adapters and hands their callbacks to the bound listeners; not the real engine.
package com.quavivia.sdk

import android.app.Application
import android.app.Notification
import android.content.Context
import com.quavivia.base.AcceleratorStatus
import com.quavivia.base.ISdkHandler
import com.quavivia.base.LDHttpProxyInfo
import com.quavivia.base.LDNotificationConfig
import com.quavivia.base.LDStartAccInfo
import com.quavivia.base.LDStartHttpProxyInfo
import com.quavivia.base.LDTraceSocketProtector
import com.quavivia.base.QuaviVia
import com.quavivia.base.QuaviViaCodeHelper
import com.quavivia.base.QuaviViaConfig
import com.quavivia.base.QuaviViaEligibilityResult
import com.quavivia.base.QuaviViaListener
import com.quavivia.base.QuaviViaNetwork
import com.quavivia.base.QuaviViaSetting
import com.quavivia.base.adapter.LDSdkErrorFactory
import com.quavivia.base.adapter.QuaviViaAdapter
import com.quavivia.base.adapter.QuaviViaAdapterBase
import com.quavivia.base.adapter.QuaviViaAdapterError
import com.quavivia.base.adapter.listener.LDAccelerateAdapterListener
import com.quavivia.base.adapter.parameters.QuaviViaAdapterInitializeParameters
import com.quavivia.base.adapter.parameters.QuaviViaAdapterRequestParameters
import com.quavivia.base.game.Game
import com.quavivia.base.i18n.LDSdkText
import com.quavivia.base.internal.InitResultImpl
import com.quavivia.base.internal.InitializationStatus
import com.quavivia.base.internal.LDCallback
import com.quavivia.base.internal.LDException
import com.quavivia.base.internal.OnInitListener
import com.quavivia.base.util.LDSdkUtils
import com.quavivia.base.util.LDThreadUtils
import com.quavivia.sdk.proxy.LocalHttpProxy
import com.quavivia.sdk.speed.delegate.LDVpnServiceDelegateImpl
import com.quavivia.sdk.ui.TopActivityTracker
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class LDSdkHandler : ISdkHandler {
    private val listeners = CopyOnWriteArrayList<QuaviViaListener>()
    private val adapters = ConcurrentHashMap<QuaviViaNetwork, QuaviViaAdapterBase>()
    private var setting: QuaviViaSetting? = null
    private var proxy: LocalHttpProxy? = null

    /** adapter 的回调转给全部已绑定的监听器 */
    private val adapterListener = object : LDAccelerateAdapterListener {
        override fun onAccCurrentStatus(status: AcceleratorStatus, curGamePkgName: String?, curGameZoneFlag: String?) =
            listeners.forEach { it.onAccCurrentStatus(status, curGamePkgName, curGameZoneFlag) }

        override fun onAccCurrentProgress(progress: Int, curGamePkgName: String?, curGameZoneFlag: String?) =
            listeners.forEach { it.onAccCurrentProgress(progress, curGamePkgName, curGameZoneFlag) }

        override fun onAccFailed(network: QuaviViaNetwork, error: QuaviViaAdapterError) =
            listeners.forEach { it.onAccFailed(network, error) }

        override fun onAccEventCallBack(network: QuaviViaNetwork, eventCode: Int, eventMsg: String?, curGamePkgName: String?, curGameZoneFlag: String?) =
            listeners.forEach {
                it.onAccEventCallBack(network, eventCode, eventMsg, QuaviViaCodeHelper.isErrorEvent(network, eventCode), curGamePkgName, curGameZoneFlag)
            }

        override fun onTimingTaskOnceResult(curSecond: Long, formatTiming: String) =
            listeners.forEach { it.onTimingTaskOnceResult(curSecond, formatTiming) }

        override fun onPingTaskOnceResult(
            isSuccess: Boolean, errMsg: String?, pingCount: Long, delayCount: Float, lostCount: Long,
            delayAvg: Float, lostRate: Float, gatewayStatus: Int, gatewayDelay: Int,
        ) = listeners.forEach {
            it.onPingTaskOnceResult(isSuccess, errMsg, pingCount, delayCount, lostCount, delayAvg, lostRate, gatewayStatus, gatewayDelay)
        }

        override fun onTraceTargets(traceTargets: List<String>, protector: LDTraceSocketProtector) =
            listeners.forEach { it.onTraceTargets(traceTargets, protector) }
    }

    override fun init(context: Context, timeKey: Long, setting: QuaviViaSetting, config: QuaviViaConfig, onInitListener: OnInitListener?) {
        this.setting = setting
        (context.applicationContext as? Application)?.let { TopActivityTracker.register(it) }
        val platforms = config.accPlatforms.filter { it.status }
        val statusMap = ConcurrentHashMap<String, InitializationStatus>()
        if (platforms.isEmpty()) {
            deliverInit(onInitListener, statusMap, LDSdkErrorFactory.accPlatformsEmpty().getErrorMessage())
            return
        }
        val remaining = AtomicInteger(platforms.size)
        platforms.forEach { platform ->
            val network = QuaviViaNetwork.fromType(platform.tag)
            // 按网络类型的 adapter 类名反射创建
            val adapter = network?.let { LDSdkUtils.getClassInstance(it.adapterClassName) as? QuaviViaAdapterBase }
            if (network == null || adapter == null) {
                statusMap[platform.tag] = InitializationStatus.INITIALIZED_FAILURE
                if (remaining.decrementAndGet() == 0) deliverInit(onInitListener, statusMap, LDSdkText.accAdapterNotImplemented(platform.tag))
                return@forEach
            }
            adapter.initialize(QuaviViaAdapterInitializeParameters(platform.accParam), context, object : QuaviViaAdapter.OnCompletionListener {
                override fun onCompletion(status: InitializationStatus, msg: String?) {
                    if (status == InitializationStatus.INITIALIZED_SUCCESS) adapters[network] = adapter
                    statusMap[platform.tag] = status
                    if (remaining.decrementAndGet() == 0) deliverInit(onInitListener, statusMap, msg)
                }
            })
        }
    }

    private fun deliverInit(listener: OnInitListener?, statusMap: Map<String, InitializationStatus>, msg: String?) {
        val status = if (statusMap.containsValue(InitializationStatus.INITIALIZED_SUCCESS)) {
            InitializationStatus.INITIALIZED_SUCCESS
        } else {
            InitializationStatus.INITIALIZED_FAILURE
        }
        LDThreadUtils.runOnUiThread { listener?.onInitialized(InitResultImpl(status, msg ?: status.name, statusMap)) }
    }

    override fun setCustomNotificationInfo(notification: Notification?, config: LDNotificationConfig?) {
        if (notification != null && config != null) LDVpnServiceDelegateImpl.updateNotification(notification, config)
    }

    override fun bindAccListener(listener: QuaviViaListener?) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener)
    }

    override fun unBindAccListener(listener: QuaviViaListener?) {
        listeners.remove(listener)
    }

    override fun startPingTask(): Boolean = adapters.values.any { it.startPingTask() }

    override fun stopPingTask() = adapters.values.forEach { it.stopPingTask() }

    override fun startTimingTask(): Boolean = adapters.values.any { it.startTimingTask() }

    override fun stopTimingTask() = adapters.values.forEach { it.stopTimingTask() }

    override fun refreshUidAndToken(uid: String, token: String) = adapters.values.forEach { it.refreshUidAndToken(uid, token) }

    override fun startAcc(accNetwork: QuaviViaNetwork, accInfo: LDStartAccInfo) {
        val adapter = adapters[accNetwork]
        if (adapter == null) {
            fail(accNetwork, accInfo, if (QuaviVia.isInitialized()) LDSdkErrorFactory.accAdapterNotImplemented(accNetwork.type) else LDSdkErrorFactory.accNotInitialized())
            return
        }
        adapter.startAcc(
            QuaviViaAdapterRequestParameters(
                accInfo.deviceId, accInfo.userId, accInfo.authToken, accInfo.gameName, accInfo.gamePackage,
                accInfo.gameId, accInfo.regionId, accInfo.accelId, accInfo.isAutoDualChannel, accInfo.googlePlayBoost,
                accInfo.notifySmallIcon, accInfo.notifyLargeIcon,
                isTestMode = QuaviVia.isTestMode(),
                isDebugMode = QuaviVia.isDebugMode(),
                isForceKillExistVpn = setting?.isForceKillExistVpn ?: true,
            ),
            adapterListener,
        )
    }

    override fun startAcc(ldStartAccInfo: LDStartAccInfo) {
        val network = adapters.keys.firstOrNull()
        if (network == null) {
            fail(QuaviViaNetwork.LD, ldStartAccInfo, LDSdkErrorFactory.noAvailableAccUnit())
        } else {
            startAcc(network, ldStartAccInfo)
        }
    }

    private fun fail(network: QuaviViaNetwork, info: LDStartAccInfo, error: QuaviViaAdapterError) {
        adapterListener.onAccFailed(network, error)
        adapterListener.onAccEventCallBack(network, error.errorCode, error.errorMessage, info.gamePackage, info.regionId)
        adapterListener.onAccCurrentStatus(AcceleratorStatus.FAILURE, info.gamePackage, info.regionId)
    }

    override fun stopAcc(reason: String?): Boolean = adapters.values.map { it.stopAcc(reason) }.any { it }

    override fun getSdkLogPath(): String = QuaviVia.getLogFile()?.parent.orEmpty()

    override fun unInit() {
        stopHttpProxy()
        adapters.values.forEach {
            it.stopAcc("unInit")
            it.onDestroy()
        }
        adapters.clear()
        listeners.clear()
    }

    /** 本替身没有游戏库，按失败回调 */
    override fun getLocalSupportGameList(ldCallback: LDCallback<ArrayList<Game>>?) {
        LDThreadUtils.runOnUiThread { ldCallback?.done(null, LDException(LDSdkText.noAvailableAccUnit())) }
    }

    override fun getGameAllArea(gameId: String?, ldCallback: LDCallback<Game>?) {
        LDThreadUtils.runOnUiThread { ldCallback?.done(null, LDException(LDSdkText.noAvailableAccUnit())) }
    }

    /** 授权查询：替身没有授权服务，始终答复不可加速 */
    override fun queryAccEligibility(userId: String, token: String, resultWorker: LDCallback<QuaviViaEligibilityResult>?) {
        LDThreadUtils.runOnUiThread { resultWorker?.done(QuaviViaEligibilityResult(false, "", 0, ""), null) }
    }

    /** 在本机随机端口开一个需要 Basic 认证的 HTTP 代理 */
    override fun startHttpProxy(info: LDStartHttpProxyInfo) {
        stopHttpProxy()
        val started = try {
            LocalHttpProxy(info.userId, UUID.randomUUID().toString().replace("-", ""))
        } catch (e: IOException) {
            listeners.forEach { it.onHttpProxyStartFailed(-1, e.message) }
            return
        }
        proxy = started
        val proxyInfo = LDHttpProxyInfo().apply {
            port = started.port
            username = started.username
            password = started.password
        }
        listeners.forEach { it.onHttpProxyStartSuccess(proxyInfo) }
    }

    override fun stopHttpProxy() {
        val running = proxy ?: return
        proxy = null
        running.close()
        listeners.forEach { it.onHttpProxyStop(0, LDSdkText.accStopped()) }
    }

    override fun deleteUserInfo() {
        adapters.values.forEach { it.deleteUserInfo() }
    }

    override fun getSelfSdkBuildInfo(): String = "engine stand-in"
}
