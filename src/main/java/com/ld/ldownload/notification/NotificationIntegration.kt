/*
 * Connects a download task's lifecycle to progress notifications by forwarding start, progress,
 * success, failure and stop events to a ForegroundServiceManager and its notification manager. A
 * manager is obtained only when both notifications and the foreground service are enabled;
 * otherwise serviceManager stays null and every call routed through it does nothing.
 * onDownloadStarted attaches this object as the task's progress listener, and the success, failure
 * and stop handlers detach it again.
 */
package com.ld.ldownload.notification

import android.content.Context
import com.ld.ldownload.Progress
import com.ld.ldownload.core.BaseDownloadTask
import com.ld.ldownload.core.ProgressListener
import com.ld.ldownload.service.ForegroundServiceManager
import com.ld.ldownload.utils.log

/**
 * 通知集成管理器，用于在下载过程中管理通知
 *
 */
class NotificationIntegration(
    context: Context,
    private val config: NotificationConfig
) : ProgressListener {

    private var serviceManager: ForegroundServiceManager? = null
    init {
        if (config.enabled && config.enableForegroundService) {
            serviceManager = ForegroundServiceManager.getInstance(context, config)
        }
    }

    /**
     * 当下载开始时调用
     */
    suspend fun onDownloadStarted(task: BaseDownloadTask) {
        if (!config.enabled) return

        val downloadId = task.param.tag()
        // Takes the first usable name: param.name, then a non-empty saveName, then the URL's last
        // path segment. For example, name null, saveName empty and a URL ending in /files/app.apk
        // give app.apk, while a URL ending in '/' falls through to the placeholder.
        val fileName = task.param.name ?: task.param.saveName.takeIf { it.isNotEmpty() } ?: task.param.url.substringAfterLast('/').takeIf { it.isNotEmpty() } ?: "未知文件"

        // Cleanup runs before the new id is assigned, so it acts on state left from any earlier
        // run with the same tag.
        log("NotificationIntegration: Download started - $downloadId")

        // 清理可能存在的旧通知
        forceCleanupNotification(downloadId)

        // 为新下载分配独立的notification ID
        serviceManager?.getNotificationManager()?.assignNewNotificationId(downloadId)

        // 添加到前台服务管理或直接添加进度监听器
        if (config.enableForegroundService) {
            // A null serviceManager makes this false, so in foreground mode without a manager the
            // listener is never attached.
            val added = serviceManager?.addDownloadTask(downloadId, fileName) == true
            if (!added) {
                log("Failed to add download task to foreground service")
            } else {
                // 前台服务模式：添加进度监听器
                task.addProgressListener(this)
            }
        } else {
            // 非前台服务模式：添加进度监听器
            task.addProgressListener(this)
        }
    }

    /**
     * 当下载进度更新时调用
     */
    override suspend fun onProgressUpdate(downloadId: String, fileName: String, progress: Progress) {
        if (!config.enabled) return

        // With the foreground service disabled there is no manager, so updates are dropped here.
        val notificationManager = serviceManager?.getNotificationManager()
            ?: return

        val downloadSpeed = progress.downloadSpeedStr()
        notificationManager.showProgressNotification(downloadId, fileName, progress, downloadSpeed)
    }

    /**
     * 当下载成功时调用
     */
    suspend fun onDownloadSuccess(task: BaseDownloadTask) {
        if (!config.enabled) return

        val downloadId = task.param.tag()
        val fileName = task.param.name ?: task.param.saveName
        // An empty path is passed when the task has no file.
        val filePath = task.file()?.absolutePath ?: ""

        log("NotificationIntegration: Download success - $downloadId")

        // 移除进度监听器
        task.removeProgressListener()

        val notificationManager = serviceManager?.getNotificationManager()

        // 显示成功通知
        notificationManager?.showSuccessNotification(downloadId, fileName, filePath)

        // 从前台服务管理中移除任务
        serviceManager?.removeDownloadTask(downloadId, false)
    }

    /**
     * 当下载失败时调用
     */
    suspend fun onDownloadFailed(task: BaseDownloadTask, error: Throwable) {
        if (!config.enabled) return

        // Unlike success, failure shows no notification of its own and removes the task with the
        // default arguments.
        val downloadId = task.param.tag()

        log("NotificationIntegration: Download failed - $downloadId, error: ${error.message}")

        // 移除进度监听器
        task.removeProgressListener()

        // 从前台服务管理中移除任务
        serviceManager?.removeDownloadTask(downloadId)
    }

    /**
     * 当下载被暂停或删除时调用
     */
    fun onDownloadStoppedOrRemove(task: BaseDownloadTask) {
        if (!config.enabled) return

        val downloadId = task.param.tag()
        log("NotificationIntegration: Download stopped - $downloadId")

        // 移除进度监听器
        task.removeProgressListener()

        // 清理对应的通知
        forceCleanupNotification(downloadId)
    }

    /**
     * 获取当前活跃的下载数量
     */
    fun getActiveDownloadCount(): Int {
        return serviceManager?.getActiveDownloadCount() ?: 0
    }

    /**
     * 清理资源
     */
    fun cleanup() {
        serviceManager?.stopServiceIfEmpty()
        log("NotificationIntegration cleaned up")
    }

    /**
     * 强制清理特定下载的通知
     */
    fun forceCleanupNotification(downloadId: String) {
        // Removes the task from the service, then drops the cached id state; both steps are
        // skipped without a manager.
        val notificationManager = serviceManager?.getNotificationManager()
        // 从前台服务中移除任务
        serviceManager?.removeDownloadTask(downloadId)

        // 清理通知管理器中的状态缓存
        notificationManager?.forceCleanNotificationId(downloadId)

        log("NotificationIntegration: Force cleaned up notification for $downloadId")
    }

    /**
     * 清理所有可能无效的通知
     */
    fun forceCleanupInvalidNotifications() {
        serviceManager?.getNotificationManager() ?: return

        log("Cleaning up invalid notifications")
    }
}
