/*
 * Keeps a bound Android service in the foreground while at least one download id is registered
 * with it. Callers bind, call initialize to supply the notification config, then add and remove
 * download ids. The first add promotes the service to foreground, using that download's progress
 * notification as the anchor; removing the anchor's download moves foreground status onto another
 * active download's notification. When the set of ids empties, or the system reports a foreground
 * timeout, the service leaves foreground and stops itself. The id map, the foreground flag and the
 * anchor notification id are the state these paths share.
 */
package com.ld.ldownload.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import com.ld.ldownload.Progress
import com.ld.ldownload.notification.DownloadNotificationManager
import com.ld.ldownload.notification.NotificationConfig
import com.ld.ldownload.utils.log
import foregroundcompat.ForegroundHelper
import java.util.concurrent.ConcurrentHashMap
import startcompat.StartServiceHelper

/**
 * 前台下载服务
 * 负责管理所有下载任务的前台服务
 */
class DownloadForegroundService : Service() {

    companion object {
        /** 服务Intent */
        fun createIntent(context: Context): Intent {
            return Intent(context, DownloadForegroundService::class.java)
        }

        /** 启动服务 */
        fun startService(context: Context): Intent {
            val intent = createIntent(context)
            // From Android O the start goes through StartServiceHelper's foreground start; older
            // versions use a plain startService.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                StartServiceHelper.startForegroundService(context, intent)
            } else {
                context.startService(intent)
            }
            return intent
        }

        /** 停止服务 */
        fun stopService(context: Context) {
            context.stopService(createIntent(context))
        }
    }

    /** 服务绑定器 */
    inner class DownloadServiceBinder : Binder() {
        /** 获取前台服务实例 */
        val service: DownloadForegroundService
            get() = this@DownloadForegroundService
    }

    private val binder = DownloadServiceBinder()
    /**
     * Both stay null until initialize runs; startForegroundForDownload returns without going
     * foreground while either is null, so initialize must come before addDownloadTask.
     */
    private var notificationManager: DownloadNotificationManager? = null
    private var notificationConfig: NotificationConfig? = null
    /** 活跃的下载任务 */
    private val activeDownloads = ConcurrentHashMap<String, Boolean>()
    /** 前台服务是否已启动 */
    @Volatile
    private var foregroundActive = false

    /**
     * Id of the notification the foreground status is attached to; set together with
     * foregroundActive and cleared to null whenever it becomes false.
     */
    @Volatile
    private var foregroundNotificationId: Int? = null

    override fun onCreate() {
        super.onCreate()
        log("DownloadForegroundService created")
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /** 初始化服务 */
    fun initialize(config: NotificationConfig) {
        this.notificationConfig = config
        this.notificationManager = DownloadNotificationManager(this, config)
        log("DownloadForegroundService initialized")
    }

    /** 添加下载任务 */
    fun addDownloadTask(downloadId: String, fileName: String): Boolean {
        return try {
            // A duplicate id counts as success and changes no state.
            if (activeDownloads.containsKey(downloadId)) {
                log("Download task $downloadId already exists, skipping")
                return true
            }
            activeDownloads[downloadId] = true
            // Only the task that finds the service not yet in foreground goes through
            // startForeground; later tasks leave the anchor unchanged.
            if (!foregroundActive) {
                startForegroundForDownload(downloadId, fileName)
            }
            log("Download task added: $downloadId, active count: ${activeDownloads.size}")
            true
        } catch (e: Exception) {
            log("Failed to add download task: ${e.message}")
            // startForegroundForDownload rethrows its failures, so the id is taken out again and a
            // retry is not skipped as a duplicate.
            activeDownloads.remove(downloadId)
            false
        }
    }

    /** 移除下载任务 */
    fun removeDownloadTask(downloadId: String, removeNotification: Boolean = true) {
        // The id leaves the map before switchForegroundAnchor runs, so the replacement anchor it
        // picks can never be the removed download.
        if (activeDownloads.remove(downloadId) != null) {
            val removedNotificationId = notificationManager?.getNotificationIdOrNull(downloadId)
            if (removedNotificationId != null) {
                switchForegroundAnchor(downloadId, removedNotificationId)
            }
            if (removeNotification) {
                notificationManager?.removeNotification(downloadId)
            }
            log("Download task removed: $downloadId, active count: ${activeDownloads.size}")
            // For the last task, removeNotification also decides whether stopForeground removes
            // the anchor notification or leaves it detached on screen.
            if (activeDownloads.isEmpty()) {
                stopForegroundService(removeNotification)
            }
        } else {
            log("Download task $downloadId was not found in active downloads")
        }
    }

    /** 获取活跃下载数量 */
    fun getActiveDownloadCount(): Int {
        return activeDownloads.size
    }

    /** 是否有活跃下载 */
    fun hasActiveDownloads(): Boolean {
        return activeDownloads.isNotEmpty()
    }

    /** 获取通知管理器 */
    fun getNotificationManager(): DownloadNotificationManager? {
        return notificationManager
    }

    /** 为下载启动前台服务 */
    private fun startForegroundForDownload(downloadId: String, fileName: String) {
        // Without initialize this returns silently: foregroundActive stays false, yet
        // addDownloadTask still records the id and returns true.
        val config = notificationConfig ?: return
        val manager = notificationManager ?: return
        
        try {
            // 创建初始通知并显示
            val notification = manager.createProgressNotification(downloadId, fileName, Progress(), "")

            // 启动前台服务
            val notificationId = manager.getNotificationId(downloadId)
            // From Q the call goes through ForegroundHelper; older versions call the deprecated
            // startForeground directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                ForegroundHelper.startForeground(this, notificationId, notification)
            } else {
                @Suppress("DEPRECATION")
                startForeground(notificationId, notification)
            }
            // The flags are set only after startForeground succeeds; on an exception they stay
            // unchanged and the error reaches addDownloadTask, which rolls back the id.
            foregroundActive = true
            foregroundNotificationId = notificationId
            
            log("Foreground service started for download: $downloadId with notification ID: $notificationId")
        } catch (e: Exception) {
            log("Failed to start foreground service: ${e.message}")
            throw e
        }
    }

    /** 停止前台服务 */
    private fun stopForegroundService(removeNotification: Boolean) {
        // stopSelf is reached only when the service is in foreground, so a service that was never
        // promoted is not stopped here.
        if (!foregroundActive) return
        
        try {
            if (foregroundActive) {
                // STOP_FOREGROUND_DETACH keeps the notification visible after the service leaves
                // foreground; STOP_FOREGROUND_REMOVE dismisses it.
                stopForeground(if (removeNotification) STOP_FOREGROUND_REMOVE else STOP_FOREGROUND_DETACH)
                foregroundActive = false
                foregroundNotificationId = null
            }
            stopSelf()
            log("Foreground service stopped (removeNotification: $removeNotification)")
        } catch (e: Exception) {
            log("Failed to stop foreground service: ${e.message}")
        }
    }

    /** 服务销毁时清理 */
    override fun onDestroy() {
        super.onDestroy()
        // Passing true removes any anchor notification still attached when the service is
        // destroyed.
        stopForegroundService(true)
        log("DownloadForegroundService destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("DownloadForegroundService onStartCommand")
        // The system may recreate the service, but nothing here restores activeDownloads, so a
        // recreated instance starts with no tasks.
        return START_STICKY // 服务被杀死后重新创建
    }

    /**
     * Both timeout callbacks end in handleTimeout; the service type is used only in the log line.
     */
    override fun onTimeout(startId: Int) {
        super.onTimeout(startId)
        handleTimeout(startId, null)
    }

    @RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
    override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        handleTimeout(startId, fgsType)
    }

    private fun handleTimeout(startId: Int, fgsType: Int?) {
        val typeSuffix = fgsType?.let { ", fgsType: $it" } ?: ""
        log("DownloadForegroundService timed out (startId: $startId$typeSuffix)")
        forceStop()
    }

    /**
     * Unlike stopForegroundService, this clears every id and calls stopSelf even when not in
     * foreground; only the anchor notification is removed, and if anything throws, stopSelf is
     * retried with its own failure ignored.
     */
    private fun forceStop() {
        try {
            activeDownloads.clear()
            if (foregroundActive) {
                stopForeground(STOP_FOREGROUND_REMOVE)
                foregroundActive = false
                foregroundNotificationId = null
            }
            stopSelf()
            log("Foreground service force stopped due to timeout")
        } catch (e: Exception) {
            log("Failed to force stop service: ${e.message}")
            runCatching { stopSelf() }
        }
    }

    /**
     * Acts only when downloads remain, the service is in foreground and the removed notification
     * was the anchor. Example: A is the anchor and B is active; removing A leaves only B in the
     * map, so B's notification becomes the anchor. With several remaining ids, ConcurrentHashMap
     * iteration order decides which one is picked.
     */
    private fun switchForegroundAnchor(oldDownloadId: String, removedNotificationId: Int) {
        if (activeDownloads.isEmpty()) return
        if (!foregroundActive) return

        val currentForegroundId = foregroundNotificationId ?: return
        if (removedNotificationId != currentForegroundId) return

        val nextDownloadId = activeDownloads.keys.firstOrNull() ?: return
        val nextNotificationId = notificationManager?.getNotificationIdOrNull(nextDownloadId)
        val nextNotification = notificationManager?.getNotification(nextDownloadId)

        // Without an id or notification for the chosen download, foregroundNotificationId keeps
        // the removed download's id.
        if (nextNotificationId == null || nextNotification == null) {
            log("Cannot switch foreground anchor: notification not found for $nextDownloadId")
            return
        }

        applyForegroundAnchor(nextDownloadId, nextNotificationId, nextNotification, oldDownloadId)
    }

    private fun applyForegroundAnchor(
        targetDownloadId: String,
        targetNotificationId: Int,
        notification: Notification,
        previousDownloadId: String
    ) {
        // Calling startForeground again with another id moves the foreground status to that
        // notification; on failure only a log is written and the old anchor id is kept.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                ForegroundHelper.startForeground(this, targetNotificationId, notification)
            } else {
                @Suppress("DEPRECATION")
                startForeground(targetNotificationId, notification)
            }
            foregroundNotificationId = targetNotificationId
            log(
                "Foreground service anchor switched from $previousDownloadId to $targetDownloadId " +
                    "(ID: $targetNotificationId)"
            )
        } catch (e: Exception) {
            log("Failed to switch foreground service anchor: ${e.message}")
        }
    }
}
