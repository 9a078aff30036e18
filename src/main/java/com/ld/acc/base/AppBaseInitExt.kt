/*
 * Sets up app-wide services at startup. Both initBase and iniMonitor get the accelerator SDK
 * manager through a Hilt entry point, configure it with the channel, device ID, app version and a
 * panic log under cacheDir, and then start AppMonitor with a custom CrashLogProvider. initBase
 * also configures LDownloadManager as its last step. The download notification uses two
 * PendingIntent builders that reopen MainActivity with an extra asking it to install an APK or go
 * to downloads. The crash provider gathers context strings and reads four log sources, from the
 * given AcceleratorLogPaths and from LogUtils, either as separate files or as one combined byte
 * array.
 */
package com.ld.acc.base

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.ld.acc.core.channel.LDChannelReader
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.download.AppDownloadCallback
import com.ld.acc.core.download.AppDownloadFailureHandler
import com.ld.acc.core.download.AppNetworkChecker
import com.ld.acc.core.initCore
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.sdk.accelerator.di.CoreInitEntryPoint
import com.ld.acc.core.sdk.accelerator.model.ServerEnvironment
import com.ld.acc.core.sdk.accelerator.util.AcceleratorUtils
import com.ld.acc.core.util.AppVersionUtils
import com.ld.acc.core.util.EmulatorUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acctor.MainActivity
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.callback.DownloadCallbackConfig
import com.ld.ldownload.core.DownloadConfig
import com.ld.ldownload.notification.NotificationConfig
import com.ld.monitor.AppMonitor
import com.ld.monitor.PathLogSource
import com.ld.monitor.base.CrashLogProvider
import com.quavivia.base.QuaviVia

import dagger.hilt.android.EntryPointAccessors


import java.io.File

/*
 * App 初始化扩展：核心库、加速器SDK、监控与下载配置。
 */

/**
 * 初始化核心库、加速器SDK与全链路日志监控。
 */
fun Application.iniMonitor(
    logPaths: AcceleratorLogPaths? = null
) {
    // 初始化核心库
    initCore()
    // 初始化加速器SDK
    val acceleratorLogPath = cacheDir.path + File.separator + "sdk_panic.log"
    // An extension function has no injection site, so the manager is pulled from the Hilt
    // application component through CoreInitEntryPoint.
    val acceleratorSdkManager = EntryPointAccessors.fromApplication(
        this,
        CoreInitEntryPoint::class.java
    ).getAcceleratorSdkManager()


    // Debug builds target the TESTING server and every other build targets PRODUCTION. The panic
    // log path is always cacheDir/sdk_panic.log and is not taken from logPaths.panicLogPath.
    val acceleratorConfig = AcceleratorUtils.createDefaultConfig(
        application = this,
        channelId = LDChannelReader.getChannelId(),
        deviceId = UserSdkManager.getDeviceId(),
        appId = "10001",
        appVersion = AppVersionUtils.getVersionName(),
        debugMode = Host.isBuildDebug,
        serverEnvironment = if (Host.isBuildDebug) ServerEnvironment.TESTING else ServerEnvironment.PRODUCTION,
        sdkPanicLogPath = acceleratorLogPath
    )
    acceleratorSdkManager.initialize(acceleratorConfig)


    // 初始化全链路日志监控 SDK
    val accConfig = AppMonitor.Config(
        buglyAppIdDebug = "MONITOR_APP_KEY",
        buglyAppIdRelease = "MONITOR_APP_ID",
        sentryDsn = "https://SENTRY_PUBLIC_KEY@sentry.example/48",
        sentryEnvDebug = "development",
        sentryEnvRelease = "production",
        sentryEnvXProcess = "x_process",
        crashLogProvider = createCrashLogProviderWithSdkLogs(logPaths)
    )
    // Every flavor but dev counts as production.
    AppMonitor.initSdk(
        this,
        accConfig,
        isProd = !Host.isDevFlavor(),
        isDebug = false)
}

/**
 * 初始化加速器SDK、全链路日志监控与下载配置。
 */
fun Application.initBase(
    logPaths: AcceleratorLogPaths? = null,
    networkStateManager: NetworkStateManager
) {
    // 初始化加速器SDK
    val acceleratorLogPath = cacheDir.path + File.separator + "sdk_panic.log"
    // Same accelerator setup as iniMonitor, except that initBase does not call initCore() first.
    val acceleratorSdkManager = EntryPointAccessors.fromApplication(
        this,
        CoreInitEntryPoint::class.java
    ).getAcceleratorSdkManager()


    val acceleratorConfig = AcceleratorUtils.createDefaultConfig(
        application = this,
        channelId = LDChannelReader.getChannelId(),
        deviceId = UserSdkManager.getDeviceId(),
        appId = "10001",
        appVersion = AppVersionUtils.getVersionName(),
        debugMode = Host.isBuildDebug,
        serverEnvironment = if (Host.isBuildDebug) ServerEnvironment.TESTING else ServerEnvironment.PRODUCTION,
        sdkPanicLogPath = acceleratorLogPath
    )
    acceleratorSdkManager.initialize(acceleratorConfig)


    // 初始化全链路日志监控 SDK
    val accConfig = AppMonitor.Config(
        buglyAppIdDebug = "MONITOR_APP_KEY",
        buglyAppIdRelease = "MONITOR_APP_ID",
        sentryDsn = "https://SENTRY_PUBLIC_KEY@sentry.example/48",
        sentryEnvDebug = "development",
        sentryEnvRelease = "production",
        sentryEnvXProcess = "x_process",
        crashLogProvider = createCrashLogProviderWithSdkLogs(logPaths)
    )
    // isProd is true for every flavor except dev, and isDebug is false even on debug builds.
    // Download setup only runs after the monitor has started.
    AppMonitor.initSdk(
        this,
        accConfig,
        isProd = !Host.isDevFlavor(),
        isDebug = false)

    // 初始化下载配置
    initDownloadConfig(this, networkStateManager)
}

/**
 * 初始化下载器配置（内部逻辑）
 */
private fun initDownloadConfig(
    context: Application,
    networkStateManager: NetworkStateManager
) {
    // 通知配置
    val notificationConfig = NotificationConfig.builder()
        .enabled(true)
        .channelId("ldboost_download_channel")
        .channelName("文件下载")
        .channelDescription("显示文件下载进度和状态")
        .downloadingTitle("正在下载")
        .successTitle("下载完成")
        .installButtonText("立即安装")
        .clickIntentProvider { _, _ -> createNavigateToDownloadIntent(context) }
        .installClickProvider { filePath -> createInstallApkIntent(context, filePath) }
        .build()

    // 回调配置
    val callbackConfig = DownloadCallbackConfig(
        downloadCallback = AppDownloadCallback(),
        executeOnMainThread = true
    )

    // 主配置
    val downloadConfig = DownloadConfig(
        networkChecker = AppNetworkChecker(networkStateManager),
        failureHandler = AppDownloadFailureHandler(),
        notificationConfig = notificationConfig,
        callbackConfig = callbackConfig,
        enableLog = !LDChannelReader.isAppStoreBlackListChannel()
    )

    // 初始化
    LDownloadManager.initialize(
        context = context,
        config = downloadConfig
    )
}

/**
 * Returns null when the file is missing or when building the intent throws, so the notification
 * gets no install action instead of crashing.
 */
private fun createInstallApkIntent(context: Application, filePath: String): PendingIntent? {
    return try {
        val file = File(filePath)
        // Existence is checked when this provider is invoked, not when the download finishes.
        if (file.exists()) {
            val intent = Intent(context, MainActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK：从非 Activity 上下文启动需要新任务
                // FLAG_ACTIVITY_SINGLE_TOP：如果 MainActivity 已经在最上面，就直接触发 onNewIntent，不走 onCreate
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // The APK path reaches MainActivity only through the "install_apk" extra.
                putExtra("install_apk", filePath)
            }
            // Request code 1 differs from the navigate intent's 0. Intent matching ignores extras,
            // so with equal codes FLAG_UPDATE_CURRENT would overwrite one intent's extras with the
            // other's. FLAG_IMMUTABLE meets the explicit-mutability rule on newer Android
            // versions.
            PendingIntent.getActivity(
                context,
                1, // 使用不同的requestCode避免冲突
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            // The log tag names MainActivity even though the message comes from this helper.
            LogUtils.w("MainActivity", "Install file not found: $filePath")
            null
        }
    } catch (e: Exception) {
        LogUtils.e("MainActivity", "Failed to create install apk intent: ${e.message}")
        null
    }
}

/**
 * Ignores both clickIntentProvider arguments, so every download notification opens the same
 * destination.
 */
private fun createNavigateToDownloadIntent(context: Application): PendingIntent? {
    return try {
        val intent = Intent(context, MainActivity::class.java).apply {
            // FLAG_ACTIVITY_NEW_TASK：从非 Activity 上下文启动需要新任务
            // FLAG_ACTIVITY_SINGLE_TOP：如果 MainActivity 已经在最上面，就直接触发 onNewIntent，不走 onCreate
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // MainActivity reads the "navigate_to" extra as "download".
            putExtra("navigate_to", "download")
        }
        PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    } catch (e: Exception) {
        LogUtils.e("MainActivity", "Failed to create navigate to download intent: ${e.message}")
        null
    }
}

/**
 * 提供带有 SDK 日志采集能力的 CrashLogProvider
 */
private fun createCrashLogProviderWithSdkLogs(paths: AcceleratorLogPaths?): CrashLogProvider {
    // The anonymous provider captures paths, so its path lambdas read whatever AcceleratorLogPaths
    // was passed at init.
    return object : CrashLogProvider {
        /**
         * 安全写入崩溃上下文：取值抛出异常或结果为空白时忽略
         */
        private inline fun MutableMap<String, String>.putSafeCrashContext(
            key: String,
            valueProvider: () -> Any?
        ) {
            // Catches Throwable, not just Exception, so no failing getter can break crash
            // reporting. A null, empty or whitespace value adds no key; for example, a device ID
            // of "" is simply left out.
            try {
                val rawValue = valueProvider()
                val strValue = rawValue?.toString()
                if (!strValue.isNullOrBlank()) {
                    this[key] = strValue
                }
            } catch (e: Throwable) {
                // 静默忽略，不干扰崩溃上报流程
            }
        }

        /**
         * List order sets the file order and the byte order in collectLogs. takeIf turns an empty
         * accelerator path into null, which leaves that source without a file. AppLog is flushed
         * synchronously before collection, so buffered lines are included.
         */
        private val logSources = listOf(
            PathLogSource(
                name = "AcceleratorLog",
                pathProvider = { paths?.sdkLogPath?.takeIf { it.isNotEmpty() } }
            ),
            PathLogSource(
                name = "AcceleratorPanicLog",
                pathProvider = { paths?.panicLogPath?.takeIf { it.isNotEmpty() } }
            ),
            PathLogSource(
                name = "SdkLog",
                pathProvider = { LogUtils.sdkLogPath }
            ),
            PathLogSource(
                name = "AppLog",
                recursive = true,
                onPreCollect = { LogUtils.flushSync() },
                pathProvider = { LogUtils.logPath }
            )
        )

        /**
         * The map holds only keys whose values were obtained and non-blank, so consumers must
         * treat every key as optional.
         */
        override fun collectCrashContext(): Map<String, String> {
            val context = mutableMapOf<String, String>()

            // 1. 提取用户设备 ID
            if (UserSdkManager.isInitialized()) {
                // The device ID is read only after UserSdkManager reports it is initialized;
                // otherwise the key is skipped.
                context.putSafeCrashContext("user_sdk_device_id") { UserSdkManager.getDeviceId() }
            }

            // 2. 提取硬件环境态探测
            context.putSafeCrashContext("is_emulator") { EmulatorUtils.isEmulator().toString() }
            // Booleans are stringified, so "false" is non-blank and still recorded.
            context.putSafeCrashContext("is_cloud_phone") { EmulatorUtils.isCloudPhone().toString() }

            // 3. 提取包渠道
            context.putSafeCrashContext("channel_name") { LDChannelReader.getChannelName() }

            // ==========================================
            // 4. 提取加速器核心版本信息
            // ==========================================
            context.putSafeCrashContext("ld_acc_version") {
                // The SDK version name is stored under ld_acc_version.
                QuaviVia.getSdkVersion()
            }
            context.putSafeCrashContext("ld_acc_build") {
                // A numeric result becomes a string through toString inside putSafeCrashContext.
                QuaviVia.getSdkVersionCode()
            }

            // 5. 提取 QuaviVia 版本号
            context.putSafeCrashContext("ld_acc_patch") {
                // A property read rather than a call; any throw here is still swallowed.
                QuaviVia.accVersionCode
            }

            // The mutable map is returned directly as a read-only Map.
            return context
        }

        /**
         * Keys combine the source name and file name. For example, AppLog with app.log gives
         * "AppLog_app.log", so two files with the same name from different sources never collide.
         * One try wraps the whole loop, so a throw from any source ends collection but keeps the
         * files already found.
         */
        override fun collectLogFiles(context: Context): Map<String, File>? {
            val filesMap = mutableMapOf<String, File>()

            try {
                logSources.forEach { source ->
                    val logFile = source.getLogFile()
                    // Null or missing files are skipped without error.
                    if (logFile != null && logFile.exists()) {
                        filesMap["${source.name}_${logFile.name}"] = logFile
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Returns null rather than an empty map when no file exists.
            return filesMap.takeIf { it.isNotEmpty() }
        }


        /**
         * Each source has its own try, so one failing source is logged and the rest are still
         * read.
         */
        override fun collectLogs(context: Context): ByteArray? {
            return try {
                val allLogs = mutableListOf<Byte>()

                logSources.forEach { source ->
                    try {
                        val collected: ByteArray? = source.getLogBytes()
                        if (collected != null && collected.isNotEmpty()) {
                            if (allLogs.isNotEmpty()) {
                                // A separator is added only before a non-empty chunk that follows
                                // earlier data, and it is labelled with the new source. If SdkLog
                                // is empty, AcceleratorLog is followed directly by "NEXT
                                // LOG(AppLog)". Kotlin's toByteArray uses UTF-8 by default.
                                val separator = "\n\n--- NEXT LOG(${source.name}) SOURCE ---\n\n"
                                allLogs.addAll(separator.toByteArray().toList())
                            }
                            allLogs.addAll(collected.toList())
                        }
                    } catch (e: Exception) {
                        LogUtils.e("CrashLogProvider", "Failed to collect from ${source.name}", e)
                    }
                }

                // Bytes are collected in a boxed List<Byte> and copied into one array at the end.
                // The result is null if every source was empty.
                if (allLogs.isNotEmpty()) allLogs.toByteArray() else null
            } catch (e: Exception) {
                // The outer catch turns any failure outside the per-source blocks into null.
                LogUtils.e("CrashLogProvider", "Error collecting all logs", e)
                null
            }
        }
    }
}
