// Stand-in for the accelerator engine's VPN service delegate (LDVpnService loads it by reflection): opens the VPN interface for the game and reports the session states to the bound listener; it forwards no traffic.
package com.quavivia.sdk.speed.delegate

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import com.quavivia.base.AcceleratorStatus
import com.quavivia.base.LDConst
import com.quavivia.base.LDNotificationConfig
import com.quavivia.base.LDVpnService
import com.quavivia.base.QuaviViaNetwork
import com.quavivia.base.adapter.LDSdkErrorFactory
import com.quavivia.base.adapter.QuaviViaErrorImpl
import com.quavivia.base.speed.ILDVpnServiceDelegate
import com.quavivia.base.util.LogUtil

class LDVpnServiceDelegateImpl : ILDVpnServiceDelegate {
    private lateinit var service: VpnService
    private var tunnel: ParcelFileDescriptor? = null
    private var gamePackage: String? = null
    private var regionId: String? = null

    @Volatile
    var startedAt: Long = 0L
        private set

    fun isConnected(): Boolean = tunnel != null

    override fun attach(service: VpnService) {
        this.service = service
    }

    override fun onCreate() {
        LogUtil.i("LDVpnServiceDelegateImpl -> onCreate")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 系统重启服务时没有启动参数，无法恢复会话
        if (intent == null) {
            service.stopSelf()
            return Service.START_NOT_STICKY
        }
        if (intent.action == LDConst.SERVICE_REFRESH_TOKEN) {
            return Service.START_NOT_STICKY
        }
        if (intent.action == LDConst.SERVICE_CLOSE) {
            stop(intent.getStringExtra("reason"))
            return Service.START_NOT_STICKY
        }
        val listener = LDVpnService.getAccListener()
        gamePackage = intent.getStringExtra(LDConst.KEY_GAME_PACKAGE)
        regionId = intent.getStringExtra(LDConst.KEY_REGION_ID)
        listener?.onAccCurrentProgress(50, gamePackage, regionId)
        val established = try {
            val builder = service.Builder()
                .setSession(intent.getStringExtra(LDConst.KEY_GAME_NAME) ?: "acc")
                .setMtu(1500)
                .addAddress("10.111.0.2", 32)
                .addRoute("0.0.0.0", 0)
            // 只有被加速的游戏（以及按需的 Google Play 服务）走 VPN
            gamePackage?.let { builder.addAllowedApplication(it) }
            if (intent.getBooleanExtra(LDConst.KEY_GOOGLE_PLAY_BOOST, false)) {
                listOf("com.android.vending", "com.google.android.gms").forEach {
                    try {
                        builder.addAllowedApplication(it)
                    } catch (_: PackageManager.NameNotFoundException) {
                    }
                }
            }
            builder.establish()
        } catch (e: Exception) {
            LogUtil.e("LDVpnServiceDelegateImpl -> establish failed: $e")
            fail(QuaviViaErrorImpl(10005, e.message ?: e.javaClass.simpleName))
            return Service.START_NOT_STICKY
        }
        // establish 返回 null 表示应用未获得（或已失去）VPN 授权
        if (established == null) {
            fail(LDSdkErrorFactory.vpnPermissionRequired())
            return Service.START_NOT_STICKY
        }
        tunnel = established
        startedAt = System.currentTimeMillis()
        current = this
        listener?.onAccCurrentProgress(100, gamePackage, regionId)
        listener?.onAccCurrentStatus(AcceleratorStatus.SUCCESS, gamePackage, regionId)
        return Service.START_NOT_STICKY
    }

    private fun fail(error: QuaviViaErrorImpl) {
        val listener = LDVpnService.getAccListener()
        listener?.onAccFailed(QuaviViaNetwork.LD, error)
        listener?.onAccEventCallBack(QuaviViaNetwork.LD, error.getErrorCode(), error.getErrorMessage(), gamePackage, regionId)
        listener?.onAccCurrentStatus(AcceleratorStatus.FAILURE, gamePackage, regionId)
        service.stopSelf()
    }

    /** 关闭 VPN 接口并结束服务；没有进行中的会话时返回 false */
    fun stop(reason: String?): Boolean {
        val open = tunnel ?: return false
        LogUtil.i("LDVpnServiceDelegateImpl -> stop, reason: $reason")
        val listener = LDVpnService.getAccListener()
        listener?.onAccCurrentStatus(AcceleratorStatus.STOPPING, gamePackage, regionId)
        tunnel = null
        if (current === this) current = null
        val closed = runCatching { open.close() }.onFailure { LogUtil.e("LDVpnServiceDelegateImpl -> close failed: $it") }.isSuccess
        listener?.onAccCurrentStatus(if (closed) AcceleratorStatus.NORMAL else AcceleratorStatus.ERROR_STOPPING, gamePackage, regionId)
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        service.stopSelf()
        return true
    }

    fun refreshToken(uid: String, token: String) {
        LogUtil.i("LDVpnServiceDelegateImpl -> token refreshed for ${uid.take(3)}***, len=${token.length}")
    }

    override fun onRevoke() {
        val error = LDSdkErrorFactory.vpnPermissionRevoked()
        val listener = LDVpnService.getAccListener()
        listener?.onAccFailed(QuaviViaNetwork.LD, error)
        listener?.onAccEventCallBack(QuaviViaNetwork.LD, error.getErrorCode(), error.getErrorMessage(), gamePackage, regionId)
        stop("revoked")
    }

    override fun onDestroy() {
        tunnel?.let { runCatching { it.close() } }
        tunnel = null
        if (current === this) current = null
    }

    private fun showNotification(notification: Notification, config: LDNotificationConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(config.channelId, config.channelName, config.channelImportance)
            channel.description = config.channelDescription
            service.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        service.startForeground(config.notifyId, notification)
    }

    companion object {
        /** 正在加速的会话 */
        @Volatile
        @JvmStatic
        var current: LDVpnServiceDelegateImpl? = null
            private set

        /** 应用给出的加速通知替换服务启动时的通知 */
        @JvmStatic
        fun updateNotification(notification: Notification, config: LDNotificationConfig) {
            current?.let { session -> runCatching { session.showNotification(notification, config) } }
        }
    }
}
