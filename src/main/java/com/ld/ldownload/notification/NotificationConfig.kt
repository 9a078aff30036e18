/*
 * Holds the immutable settings for download notifications: whether they appear, which channel,
 * icon and texts they use, which PendingIntents a tap or the install action fires, and how
 * foreground-service ids and progress throttling are set. Instances come from the constructor, the
 * two companion factories, or the nested Builder. The Builder collects values in mutable fields
 * and copies all of them into one constructor call in build(). Because this is a data class,
 * copy() can change single fields of an existing configuration.
 */
package com.ld.ldownload.notification

import androidx.annotation.DrawableRes

/**
 * 通知配置类，用于配置下载进度通知的样式和行为
 *
 */
data class NotificationConfig(
    /** 是否启用通知显示 */
    val enabled: Boolean = true,

    /** 通知渠道ID */
    val channelId: String = "download_channel",

    /** 通知渠道名称 */
    val channelName: String = "文件下载",

    /** 通知渠道描述 */
    val channelDescription: String = "显示文件下载进度",

    /** 下载中的图标资源ID */
    @DrawableRes val smallIcon: Int = android.R.drawable.stat_sys_download,

    /** 下载中的标题 */
    val downloadingTitle: String = "正在下载",

    /** 下载完成的标题 */
    val successTitle: String = "下载完成",

    /** 进入安装按钮文本 */
    val installButtonText: String = "进入安装",

    /** 通知点击意图 */
    val clickIntentProvider: ((downloadId: String, isSuccess: Boolean) -> android.app.PendingIntent?)? = null,

    /** 安装点击意图 */
    val installClickProvider: ((downloadId: String) -> android.app.PendingIntent?)? = null,

    /** 是否启用前台服务自动管理 */
    val enableForegroundService: Boolean = true,

    /** 前台服务通知ID基础值 */
    val foregroundNotificationIdBase: Int = 10000,

    /** 进度更新间隔（毫秒） */
    val progressUpdateInterval: Long = 1000L,

    /** 下载成功时是否自动删除通知 */
    val autoRemoveOnSuccess: Boolean = false
) {
    companion object {
        /**
         * 创建默认配置
         */
        fun default(): NotificationConfig {
            return NotificationConfig()
        }

        /**
         * 创建快速配置（启用通知）
         */
        fun enabled(): NotificationConfig {
            // Passing enabled = true repeats the constructor's own default, so this returns the
            // same values as default().
            return NotificationConfig(enabled = true)
        }

        /**
         * 创建通知配置构建器
         */
        fun builder() = Builder()
    }

    /**
     * 通知配置构建器
     */
    class Builder {
        /**
         * Unlike the constructor, the builder starts disabled: builder().build() gives enabled =
         * false unless enabled(true) is called. Every other field starts at the same value as the
         * constructor default.
         */
        private var enabled = false
        private var channelId = "download_channel"
        private var channelName = "文件下载"
        private var channelDescription = "显示文件下载进度"
        private var smallIcon = android.R.drawable.stat_sys_download
        private var downloadingTitle = "正在下载"
        private var successTitle = "下载完成"
        private var installButtonText = "进入安装"
        private var clickIntentProvider: ((String, Boolean) -> android.app.PendingIntent?)? = null
        private var installClickProvider: ((String) -> android.app.PendingIntent?)? = null
        private var enableForegroundService = true
        private var foregroundNotificationIdBase = 10000
        private var progressUpdateInterval = 1000L
        private var autoRemoveOnSuccess = false

        /**
         * Each setter stores one value and returns this builder through apply, so calls chain.
         * Calling a setter twice keeps the last value.
         */
        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun channelId(channelId: String) = apply { this.channelId = channelId }
        fun channelName(channelName: String) = apply { this.channelName = channelName }
        fun channelDescription(channelDescription: String) = apply { this.channelDescription = channelDescription }
        fun smallIcon(@DrawableRes smallIcon: Int) = apply { this.smallIcon = smallIcon }
        fun downloadingTitle(title: String) = apply { this.downloadingTitle = title }
        fun successTitle(title: String) = apply { this.successTitle = title }
        fun installButtonText(text: String) = apply { this.installButtonText = text }
        /**
         * Providers can only be set to non-null lambdas here; if they are left unset, build()
         * passes null to the config.
         */
        fun clickIntentProvider(provider: (String, Boolean) -> android.app.PendingIntent?) = apply { this.clickIntentProvider = provider }
        fun installClickProvider(provider: (String) -> android.app.PendingIntent?) = apply { this.installClickProvider = provider }
        fun enableForegroundService(enable: Boolean) = apply { this.enableForegroundService = enable }
        fun foregroundNotificationIdBase(base: Int) = apply { this.foregroundNotificationIdBase = base }
        fun progressUpdateInterval(interval: Long) = apply { this.progressUpdateInterval = interval }
        fun autoRemoveOnSuccess(autoRemove: Boolean) = apply { this.autoRemoveOnSuccess = autoRemove }

        /**
         * Reads the current fields at call time, so one builder can produce several configs, and
         * later setter calls do not alter configs already built.
         */
        fun build(): NotificationConfig {
            return NotificationConfig(
                enabled = enabled,
                channelId = channelId,
                channelName = channelName,
                channelDescription = channelDescription,
                smallIcon = smallIcon,
                downloadingTitle = downloadingTitle,
                successTitle = successTitle,
                installButtonText = installButtonText,
                clickIntentProvider = clickIntentProvider,
                installClickProvider = installClickProvider,
                enableForegroundService = enableForegroundService,
                foregroundNotificationIdBase = foregroundNotificationIdBase,
                progressUpdateInterval = progressUpdateInterval,
                autoRemoveOnSuccess = autoRemoveOnSuccess
            )
        }
    }
}
