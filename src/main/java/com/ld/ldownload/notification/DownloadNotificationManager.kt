package com.ld.ldownload.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import com.ld.ldownload.utils.log

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Manages download notifications including progress, success states, and click actions
 */
class DownloadNotificationManager(
    private val context: Context, 
    private val config: NotificationConfig
) {
    
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    
    // Track notification IDs for each download task with their associated download IDs
    private val notificationIds = ConcurrentHashMap<String, Int>() // downloadId -> notificationId
    private val notifications = ConcurrentHashMap<String, Notification>()
    /**
     * IDs come from incrementAndGet, so the first download gets base + 1. For example, base 1000
     * gives 1001.
     */
    private val notificationIdCounter = AtomicInteger(config.foregroundNotificationIdBase)
    
    /**
     * The channel is created only when enabled, because every show method returns early when
     * disabled.
     */
    init {
        if (config.enabled) {
            createNotificationChannel()
        }
    }
    
    /**
     * Create the main notification channel for download notifications
     */
    private fun createNotificationChannel() {
        // Channels exist only on API 26 and later; older versions ignore the builder's channelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                config.channelId,
                config.channelName,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = config.channelDescription
                setShowBadge(false)
                enableLights(false)
                enableVibration(false)
            }
            notificationManager.createNotificationChannel(channel)
            log("Notification channel created: ${config.channelId}")
        }
    }
    
    /**
     * Show progress notification with download information
     * 每个下载任务使用独立的通知ID，同一下载任务状态更新时ID不变
     */
    fun showProgressNotification(
        downloadId: String,
        fileName: String,
        progress: com.ld.ldownload.Progress,
        downloadSpeed: String = ""
    ) {
        if (!config.enabled) return
        
        // 为每个下载任务使用独立的通知ID，确保同一下载任务的状态更新（下载中→暂停→取消）
        // 仍然使用相同的通知ID，让新通知替换旧通知
        val notificationId = getNotificationId(downloadId)
        
        val notification = createProgressNotification(
            downloadId, 
            fileName, 
            progress, 
            downloadSpeed
        )
        
        // Cached so getNotification can return the most recently built progress notification.
        notifications[downloadId] = notification
        notificationManager.notify(notificationId, notification)
        
        // 日志包含实际的通知ID
        val progressStr = progress.percentStr()
        val downloadSize = progress.downloadSize
        val totalSize = progress.totalSize
        log("Progress notification updated: $downloadId (ID: $notificationId), progress: $progressStr, speed: $downloadSpeed, downloaded: $downloadSize, total: $totalSize")
    }
    
    /**
     * Show success notification for completed downloads
     */
    fun showSuccessNotification(downloadId: String, fileName: String, filePath: String) {
        if (!config.enabled) return
        
        val notificationId = getNotificationId(downloadId)
        val notification = createSuccessNotification(fileName, filePath)
        
        // This reuses the progress notification's ID, so it replaces that notification in place.
        // The ID stays mapped, so removeNotification can still cancel it later.
        notificationManager.notify(notificationId, notification)
        
        // Remove from tracking after showing success notification
        notifications.remove(downloadId)
        
        log("Success notification shown: $downloadId")
        
        if (config.autoRemoveOnSuccess) {
            // No delayed removal is performed
        }
    }
    
    /**
     * Remove notification when download is cancelled/failed
     */
    fun removeNotification(downloadId: String) {
        // Dropping the mapping means the next show call for this downloadId gets a fresh counter
        // value.
        val notificationId = notificationIds.remove(downloadId)
        notifications.remove(downloadId)
        if (notificationId != null) {
            notificationManager.cancel(notificationId)
            log("Notification removed: $downloadId with ID: $notificationId")
        } else {
            log("No notification found for downloadId: $downloadId")
        }
    }
    
    /**
     * Get or create notification ID for a download task
     * 确保每个下载任务使用独立的通知ID
     */
    fun getNotificationId(downloadId: String): Int {
        // getOrPut on a ConcurrentMap resolves races with putIfAbsent. A losing thread may still
        // have advanced the counter, leaving gaps, but every caller gets the same stored ID.
        return notificationIds.getOrPut(downloadId) {
            // 每个下载任务使用独立的ID，确保通知不会被覆盖
            notificationIdCounter.incrementAndGet()
        }
    }
    
    /**
     * Create progress notification with download information
     */
    fun createProgressNotification(
        downloadId: String,
        fileName: String,
        progress: com.ld.ldownload.Progress,
        downloadSpeed: String
    ): Notification {
        val builder = NotificationCompat.Builder(context, config.channelId)
            .setSmallIcon(config.smallIcon)
            .setContentTitle("${config.downloadingTitle}$fileName")
            .setContentText(downloadSpeed)
            .setOngoing(true)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
        
        // Handle progress display based on download type
        if (progress.isChunked || progress.totalSize <= 0) {
            // For chunked downloads or when total size is unknown, use indeterminate progress bar
            builder.setProgress(0, 0, true)
        } else {
            // For regular downloads with known total size, ensure percent is between 0 and 100
            val percent = progress.percent().toInt().coerceIn(0, 100)
            // Max is 100, so the clamped percent maps directly onto the bar. For example, 37.9
            // becomes 37, and 103.2 becomes 100.
            builder.setProgress(100, percent, false)
        }
        
        // Add click intent if configured
        val clickIntent = config.clickIntentProvider?.invoke(downloadId, false)
            ?: createAppLaunchIntent()
        // If neither the provider nor the launch intent produces anything, the notification has no
        // tap action.
        clickIntent?.let { builder.setContentIntent(it) }
        
        return builder.build()
    }
    
    /**
     * Create success notification for completed downloads
     */
    private fun createSuccessNotification(fileName: String, filePath: String): Notification {
        val builder = NotificationCompat.Builder(context, config.channelId)
            .setSmallIcon(config.smallIcon)
            .setContentTitle("$fileName ${config.successTitle}")
            .setContentText(config.installButtonText)
            .setOngoing(false)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
        
        // Add click intent for install action
        val clickIntent = config.installClickProvider?.invoke(filePath)
            ?: createInstallIntent(filePath)
            ?: createAppLaunchIntent()
        // Fallback order is custom provider, then APK install, then app launch. If all are null,
        // there is no tap action.
        clickIntent?.let { builder.setContentIntent(it) }
        
        return builder.build()
    }
    
    /**
     * Create install intent for APK files
     */
    private fun createInstallIntent(filePath: String): PendingIntent? {
        return try {
            val file = File(filePath)
            // Returning null lets the caller fall back to the app launch intent.
            if (!file.exists()) return null
            
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The authority must match a FileProvider declared as packageName +
                // ".fileprovider". Otherwise getUriForFile throws, and the catch below returns
                // null.
                setDataAndType(
                    FileProvider.getUriForFile(
                        context, 
                        context.packageName + ".fileprovider",
                        file
                    ),
                    "application/vnd.android.package-archive"
                )
                // Lets the installer read the content URI without needing storage access.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Required because the activity is started from outside an Activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            
            // Using the path hash as the request code keeps intents for different files apart. The
            // same path updates the existing PendingIntent. Newer API levels require a mutability
            // flag.
            PendingIntent.getActivity(
                context, 
                filePath.hashCode(), 
                intent, 
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } catch (e: Exception) {
            log("Failed to create install intent: ${e.message}")
            null
        }
    }
    
    /**
     * Create app launch intent as fallback
     */
    private fun createAppLaunchIntent(): PendingIntent? {
        return try {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Request code 0 is shared, so every launch intent resolves to the same
                // PendingIntent, which is updated in place.
                PendingIntent.getActivity(
                    context, 
                    0, 
                    launchIntent, 
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                log("Failed to create app launch intent: no launch activity found")
                null
            }
        } catch (e: Exception) {
            log("Failed to create app launch intent: ${e.message}")
            null
        }
    }
    
    /**
     * Clear all notifications
     */
    fun clearAllNotifications() {
        // Remove all tracked notifications
        for (downloadId in notificationIds.keys) {
            // ConcurrentHashMap iterators are weakly consistent, so removing entries during this
            // loop throws no ConcurrentModificationException.
            removeNotification(downloadId)
        }
        
        log("All notifications cleared")
    }
    
    /**
     * Get current notification for a download
     */
    fun getNotification(downloadId: String): Notification? {
        return notifications[downloadId]
    }
    
    /**
     * Force clean notification ID for a download task
     * Used when download is completely removed
     */
    fun forceCleanNotificationId(downloadId: String) {
        // Unlike removeNotification, this leaves any cached entry in notifications untouched.
        notificationIds.remove(downloadId)?.let { notificationId ->
            notificationManager.cancel(notificationId)
            log("Force cleaned notification ID for $downloadId: $notificationId")
        }
    }
    
    /**
     * Get notification ID for a download task
     */
    fun getNotificationIdOrNull(downloadId: String): Int? {
        return notificationIds[downloadId]
    }
    
    /**
     * Assign a new notification ID for a download task
     * Used when restarting a previously completed or cancelled download
     */
    fun assignNewNotificationId(downloadId: String): Int {
        // Clean up any existing notification ID for this download
        forceCleanNotificationId(downloadId)
        
        // Assign a new ID
        val newId = notificationIdCounter.incrementAndGet()
        // The new ID differs from the one cancelled above, so the next notify shows a new
        // notification instead of replacing the old one.
        notificationIds[downloadId] = newId
        
        log("Assigned new notification ID for $downloadId: $newId")
        return newId
    }
    
    /**
     * Get number of active notifications
     */
    fun getActiveNotificationCount(): Int = notificationIds.size
}
