// Stand-in for the accelerator engine's LD network adapter (created by reflection from QuaviViaNetwork.LD): checks the start request, asks for VPN permission through the bridge activity, starts LDVpnService and runs the timing and ping tasks; no real acceleration.
package com.quavivia.sdk.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import androidx.core.content.ContextCompat
import com.quavivia.base.AcceleratorStatus
import com.quavivia.base.LDConst
import com.quavivia.base.LDVpnService
import com.quavivia.base.QuaviVia
import com.quavivia.base.QuaviViaManager
import com.quavivia.base.QuaviViaNetwork
import com.quavivia.base.adapter.LDSdkErrorFactory
import com.quavivia.base.adapter.QuaviViaAdapter
import com.quavivia.base.adapter.QuaviViaAdapterBase
import com.quavivia.base.adapter.QuaviViaErrorImpl
import com.quavivia.base.adapter.listener.LDAccelerateAdapterListener
import com.quavivia.base.adapter.parameters.QuaviViaAdapterInitializeParameters
import com.quavivia.base.adapter.parameters.QuaviViaAdapterRequestParameters
import com.quavivia.base.internal.InitializationStatus
import com.quavivia.base.internal.LDCallback1
import com.quavivia.sdk.speed.delegate.LDVpnServiceDelegateImpl
import com.quavivia.sdk.ui.BridgeActivityImpl
import com.quavivia.sdk.ui.TopActivityTracker
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class TorlaBexAccAdapter : QuaviViaAdapterBase() {
    override val sdkVersion: String = "1.0.0"
    override val adapterVersion: String = "1.0.0"

    private var callback: LDAccelerateAdapterListener? = null
    private var uid: String? = null
    private var token: String? = null
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "torlabex-task").apply { isDaemon = true } }
    private var timingTask: ScheduledFuture<*>? = null
    private var pingTask: ScheduledFuture<*>? = null

    /** 没有设备标识的平台配置不能初始化 */
    override fun initialize(params: QuaviViaAdapterInitializeParameters, context: Context, listener: QuaviViaAdapter.OnCompletionListener) {
        if (params.accParam.deviceId.isNullOrBlank()) {
            listener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "deviceId is empty")
        } else {
            listener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null)
        }
    }

    override fun onDestroy() {
        stopTimingTask()
        stopPingTask()
        callback = null
    }

    override fun refreshUidAndToken(uid: String, token: String) {
        this.uid = uid
        this.token = token
        LDVpnServiceDelegateImpl.current?.refreshToken(uid, token)
    }

    override fun deleteUserInfo(): Boolean {
        uid = null
        token = null
        return true
    }

    override fun startAcc(params: QuaviViaAdapterRequestParameters, callback: LDAccelerateAdapterListener) {
        this.callback = callback
        uid = params.userId
        token = params.authToken
        LDVpnService.bindAccListener(callback)
        val regionId = params.regionId
        // 区服 id 须为数字
        if (regionId != null && regionId.toLongOrNull() == null) {
            fail(params, LDSdkErrorFactory.startAccParamInvalid(regionId))
            return
        }
        callback.onAccCurrentStatus(AcceleratorStatus.STARTING, params.gamePackage, regionId)
        callback.onAccCurrentProgress(10, params.gamePackage, regionId)
        val prepare = VpnService.prepare(applicationContext)
        if (prepare == null) {
            startService(params)
            return
        }
        // 需要用户授权 VPN：从当前页面拉起桥接页，在桥接页里请求授权
        val top = TopActivityTracker.current()
        if (top == null) {
            fail(params, LDSdkErrorFactory.topActivityNull())
            return
        }
        QuaviViaManager.getInstance().getBridgeActivity(top, object : LDCallback1<Activity> {
            override fun done(t: Activity?) {
                val bridge = t ?: return fail(params, LDSdkErrorFactory.topActivityNull())
                BridgeActivityImpl.requestVpnPermission(bridge, prepare) { granted ->
                    if (granted) startService(params) else fail(params, LDSdkErrorFactory.vpnPermissionRequired())
                }
            }
        })
    }

    private fun startService(params: QuaviViaAdapterRequestParameters) {
        val intent = Intent(applicationContext, LDVpnService::class.java)
            .putExtra(LDConst.KEY_DEVICE_ID, params.deviceId)
            .putExtra(LDConst.KEY_USER_ID, params.userId)
            .putExtra(LDConst.KEY_AUTH_TOKEN, params.authToken)
            .putExtra(LDConst.KEY_GAME_NAME, params.gameName)
            .putExtra(LDConst.KEY_GAME_PACKAGE, params.gamePackage)
            .putExtra(LDConst.KEY_GAME_ID, params.gameId ?: -1L)
            .putExtra(LDConst.KEY_REGION_ID, params.regionId)
            .putExtra(LDConst.KEY_ACCEL_ID, params.accelId)
            .putExtra(LDConst.KEY_AUTO_DUAL_CHANNEL, params.isAutoDualChannel ?: true)
            .putExtra(LDConst.KEY_NOTIFY_SMALL_ICON, params.notifySmallIcon ?: -1)
            .putExtra(LDConst.KEY_NOTIFY_LARGE_ICON, params.notifyLargeIcon ?: -1)
        params.googlePlayBoost?.let { intent.putExtra(LDConst.KEY_GOOGLE_PLAY_BOOST, it) }
        ContextCompat.startForegroundService(applicationContext, intent)
    }

    private fun fail(params: QuaviViaAdapterRequestParameters, error: QuaviViaErrorImpl) {
        callback?.onAccFailed(QuaviViaNetwork.LD, error)
        callback?.onAccEventCallBack(QuaviViaNetwork.LD, error.getErrorCode(), error.getErrorMessage(), params.gamePackage, params.regionId)
        callback?.onAccCurrentStatus(AcceleratorStatus.FAILURE, params.gamePackage, params.regionId)
    }

    override fun stopAcc(reason: String?): Boolean {
        stopTimingTask()
        stopPingTask()
        return LDVpnServiceDelegateImpl.current?.stop(reason) ?: false
    }

    /** 每秒回报一次已加速时长 */
    override fun startTimingTask(): Boolean {
        val session = LDVpnServiceDelegateImpl.current ?: return false
        stopTimingTask()
        timingTask = scheduler.scheduleAtFixedRate({
            val seconds = (System.currentTimeMillis() - session.startedAt) / 1000
            callback?.onTimingTaskOnceResult(
                seconds,
                String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
            )
        }, 0, 1, TimeUnit.SECONDS)
        return true
    }

    override fun stopTimingTask() {
        timingTask?.cancel(false)
        timingTask = null
    }

    /** 每秒对加速服务器（QuaviVia.speedHost）做一次 TCP 连接测时，累计发包、丢包和平均延迟 */
    override fun startPingTask(): Boolean {
        val session = LDVpnServiceDelegateImpl.current ?: return false
        val uri = Uri.parse(QuaviVia.speedHost)
        val host = uri.host ?: return false
        val port = if (uri.port > 0) uri.port else if (uri.scheme == "http") 80 else 443
        stopPingTask()
        var sent = 0L
        var lost = 0L
        var total = 0f
        pingTask = scheduler.scheduleAtFixedRate({
            sent++
            val begin = System.nanoTime()
            val delay = try {
                Socket().use { it.connect(InetSocketAddress(host, port), 1000) }
                (System.nanoTime() - begin) / 1_000_000f
            } catch (e: Exception) {
                lost++
                -1f
            }
            if (delay >= 0f) total += delay
            val received = sent - lost
            callback?.onPingTaskOnceResult(
                delay >= 0f,
                if (delay >= 0f) null else "connect $host:$port failed",
                sent,
                delay.coerceAtLeast(0f),
                lost,
                if (received > 0) total / received else 0f,
                lost * 100f / sent,
                if (session.isConnected()) 1 else 0,
                delay.coerceAtLeast(0f).toInt(),
            )
        }, 0, 1, TimeUnit.SECONDS)
        return true
    }

    override fun stopPingTask() {
        pingTask?.cancel(false)
        pingTask = null
    }
}
