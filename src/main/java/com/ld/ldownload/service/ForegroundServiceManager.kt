/*
 * Process-wide singleton that starts the download foreground service and binds to it, so suspend
 * callers can register downloads once the binding is up. startAndConnect starts the service, binds
 * with BIND_AUTO_CREATE and suspends on a CompletableDeferred that the ServiceConnection callbacks
 * complete, giving up after five seconds. Connection state lives in foregroundService, isConnected
 * and connectionDeferred, which the callbacks and disconnect update. The remaining calls forward
 * to the bound service and fall back to false, 0 or null when none is bound.
 */
package com.ld.ldownload.service

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import com.ld.ldownload.notification.DownloadNotificationManager
import com.ld.ldownload.notification.NotificationConfig
import com.ld.ldownload.utils.log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 前台服务管理器 - 单例模式
 * 负责管理前台服务的绑定、连接和状态监控，确保全局只有一个实例
 */
class ForegroundServiceManager private constructor(
    private val context: Context,
    private val notificationConfig: NotificationConfig
) {

    /** 单例实例 */
    companion object {
        @Volatile
        private var INSTANCE: ForegroundServiceManager? = null

        /** 获取单例实例 */
        fun getInstance(
            context: Context,
            config: NotificationConfig
        ): ForegroundServiceManager {
            // Double-checked locking; only the first call's context and config are kept, and the
            // config passed on later calls is ignored. The application context is stored rather
            // than the caller's.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ForegroundServiceManager(
                    context.applicationContext,
                    config
                ).also {
                    INSTANCE = it
                    log("ForegroundServiceManager singleton created")
                }
            }
        }
    }

    /** 前台服务实例 */
    private var foregroundService: DownloadForegroundService? = null
    /** 是否已连接 */
    private var isConnected = false
    /** 用于在协程中等待服务连接完成的 Deferred */
    private var connectionDeferred: CompletableDeferred<Boolean>? = null

    /** 服务连接 */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // If the binder has another type, foregroundService stays null while isConnected still
            // becomes true and the wait completes with true; isConnected() reports false because
            // it checks both.
            val binder = service as? DownloadForegroundService.DownloadServiceBinder
            foregroundService = binder?.service
            // initialize runs on every connection, so each reconnect gives the service a new
            // DownloadNotificationManager.
            foregroundService?.initialize(notificationConfig)
            isConnected = true
            log("ForegroundServiceManager connected to service")
            // A Deferred completes only once, so a callback arriving after a timeout or an earlier
            // completion has no effect on it.
            connectionDeferred?.complete(true)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            foregroundService = null
            isConnected = false
            log("ForegroundServiceManager disconnected from service")
            connectionDeferred?.complete(false)
        }
    }

    /** 启动并连接服务（确保连接成功） */
    suspend fun startAndConnect(): Boolean {
        return try {
            // 检查是否已经连接（双重检查）
            if (isConnected && foregroundService != null) {
                return true
            }
            
            // 创建新的连接 Deferred
            connectionDeferred = CompletableDeferred()
            
            DownloadForegroundService.startService(context)
            val serviceIntent = DownloadForegroundService.createIntent(context)
            val bindSuccess = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
            
            if (!bindSuccess) {
                log("Failed to bind to foreground service")
                connectionDeferred?.complete(false)
                return false
            }
            
            // 等待服务连接成功（最多等待5秒）
            val connectionResult = withTimeoutOrNull(5000) {
                connectionDeferred?.await() ?: false
            } ?: false
            
            if (connectionResult) {
                log("ForegroundServiceManager successfully connected")
            } else {
                log("ForegroundServiceManager connection timeout")
                // Releases the binding made above even if the callback never set isConnected,
                // and drops the Deferred.
                if (!isConnected) context.unbindService(serviceConnection)
                // Clears foregroundService and the Deferred so the next call starts a fresh
                // attempt.
                disconnect() // 清理失败的连接状态
            }
            
            connectionResult
        } catch (e: CancellationException) {
            // The waiter is completed with false and the cancellation is rethrown so it propagates
            // to the caller.
            connectionDeferred?.complete(false)
            throw e
        } catch (e: Exception) {
            log("Failed to start and connect to foreground service: ${e.message}")
            connectionDeferred?.complete(false)
            false
        }
    }

    /** 添加下载任务 */
    suspend fun addDownloadTask(downloadId: String, fileName: String): Boolean {
        // 检查连接状态并确保服务可用
        if (isConnected && foregroundService != null) {
            // Fast path when already bound; the service itself treats a repeated id as success.
            return foregroundService?.addDownloadTask(downloadId, fileName) ?: false
        }
        
        // 如果没有连接，尝试启动并连接服务
        val connected = startAndConnect()
        // Even after a successful connect, foregroundService can be null if the binder had another
        // type, which yields false.
        return if (connected) {
            // 连接成功后添加任务
            foregroundService?.addDownloadTask(downloadId, fileName) ?: false
        } else {
            log("Cannot add download task: service not connected")
            false
        }
    }

    /** 移除下载任务 */
    fun removeDownloadTask(downloadId: String, removeNotification: Boolean = true) {
        // Does nothing when no service is bound.
        foregroundService?.removeDownloadTask(downloadId, removeNotification)
    }

    /** 检查是否有活跃下载 */
    fun hasActiveDownloads(): Boolean {
        return foregroundService?.hasActiveDownloads() ?: false
    }

    /** 获取活跃下载数量 */
    fun getActiveDownloadCount(): Int {
        return foregroundService?.getActiveDownloadCount() ?: 0
    }

    /** 获取通知管理器 */
    fun getNotificationManager(): DownloadNotificationManager? {
        return foregroundService?.getNotificationManager()
    }

    /** 检查是否已连接 */
    fun isConnected(): Boolean {
        return isConnected && foregroundService != null
    }

    /** 断开连接 */
    fun disconnect() {
        try {
            if (isConnected) {
                // unbindService is called only while isConnected is true; the service reference
                // and the Deferred are cleared either way.
                context.unbindService(serviceConnection)
                isConnected = false
            }
            foregroundService = null
            connectionDeferred = null
            log("ForegroundServiceManager disconnected")
        } catch (e: Exception) {
            log("Failed to disconnect from foreground service: ${e.message}")
        }
    }

    /** 强制停止服务 */
    fun forceStopService() {
        // The binding is released before stopService is requested.
        disconnect()
        // 停止服务
        DownloadForegroundService.stopService(context)
        log("ForegroundServiceManager force stopped service")
    }

    /** 停止服务（如果不需要） */
    fun stopServiceIfEmpty() {
        // hasActiveDownloads returns false when nothing is bound, so in that case the service is
        // stopped too.
        if (!hasActiveDownloads()) {
            disconnect()
            DownloadForegroundService.stopService(context)
            log("ForegroundServiceManager stopped empty service")
        }
    }
}
