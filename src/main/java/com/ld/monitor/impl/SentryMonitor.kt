/*
 * Connects the app's monitoring calls to the Sentry Android SDK. initSdk must run first: it reads
 * the current process name once, configures SentryAndroid (sampling, breadcrumb filter, screenshot
 * rule, beforeSend log attachment) and then tags the global scope with process details. The other
 * overrides pass users, breadcrumbs, events, exceptions and messages to the static Sentry API,
 * mapping MonitorLevel to SentryLevel. captureEvent and the screenshot callback share the
 * HINT_CAPTURE_SCREENSHOT key: the first stores a flag in the Hint and the second reads it back.
 */
package com.ld.monitor.impl

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import com.ld.monitor.AppMonitor
import com.ld.monitor.MonitorLevel
import com.ld.monitor.SentryException
import com.ld.monitor.base.BaseMonitor
import io.sentry.Attachment
import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.Message
import io.sentry.protocol.User
import okhttp3.EventListener
import okhttp3.Interceptor

class SentryMonitor : BaseMonitor {
    companion object {
        private const val PROCESS_TAG_NAME = "process_name"
        private const val PROCESS_TAG_CLONE = "clone_process"
        private const val PROCESS_TAG_TYPE = "process_type"
        private const val CLONE_PROCESS_SUFFIX = ":x"
        private const val HINT_CAPTURE_SCREENSHOT = "capture_screenshot"
    }

    override fun initSdk(
        context: Context,
        config: AppMonitor.Config,
        isProd: Boolean,
        isDebug: Boolean
    ) {
        // A null, empty or whitespace-only DSN throws IllegalStateException before any SDK setup
        // happens.
        check(!config.sentryDsn.isNullOrBlank())


        // 获取进程信息并构建配置
        val info = resolveProcessInfo(context)
        // Process info is resolved before init because the environment, trace rate and session
        // tracking all depend on whether this is a clone process.
        SentryAndroid.init(
            context, AndroidLogger()
        ) { options: SentryAndroidOptions ->
            options.dsn = config.sentryDsn
            options.isDebug = isDebug
            options.environment = resolveEnvironment(config, isProd, info.isCloneProcess)

            // 采样率配置
            options.sampleRate = 1.0  // 错误采样 100%

            // 用户交互追踪
            options.isEnableUserInteractionTracing = true
            options.isEnableUserInteractionBreadcrumbs = true

            // 性能追踪 - 分进程配置
            options.tracesSampleRate = when {
                // The clone check comes before isProd. For example, a production process named
                // "com.app:p3" gets a rate of 0.0, not 0.1.
                info.isCloneProcess -> 0.0  // 降低隐身进程采样
                isProd -> 0.1               // 生产环境 10%
                else -> 1.0                 // Debug 环境 100%
            }
            options.profileSessionSampleRate = 0.0

            // 会话追踪
            options.isEnableAutoSessionTracking = !info.isCloneProcess

            // Tombstone（含历史记录）上报
            options.setTombstoneEnabled(true)
            options.setReportHistoricalTombstones(true)

            // 传统性能监控开关
            options.isEnableTimeToFullDisplayTracing = true  // 启用 TTFD 追踪
            options.setStartProfilerOnAppStart(false)      // 启动时不开启 Profiler

            options.isEnablePerformanceV2 = true

            // 面包屑配置
            options.maxBreadcrumbs = 50

            // 过滤 debug 级别面包屑（仅 release）
            options.setBeforeBreadcrumb { breadcrumb, hint ->
                if (!isDebug && breadcrumb.category == "debug") null else breadcrumb
            }

            // 截图配置
            options.isAttachScreenshot = true
            // 携带异常信息的事件截图；FATAL 事件（崩溃）仅在非防抖时截图
            options.setBeforeScreenshotCaptureCallback { event, hint, debounce ->
                event.throwable != null || hint.get(HINT_CAPTURE_SCREENSHOT) == true ||
                        (!debounce && event.level == SentryLevel.FATAL)
            }

            // 设置事件拦截器：对于异常和错误，附加上下文和日志文件到事件中
            options.setBeforeSend { event, hint ->
                val provider = config.crashLogProvider ?: return@setBeforeSend event

                // 只对异常、错误或致命错误附加日志
                val shouldAttachLogs = event.throwable != null ||
                        event.level == SentryLevel.FATAL ||
                        event.level == SentryLevel.ERROR

                // Warning, info and debug events without a throwable skip context and log
                // collection entirely.
                if (!shouldAttachLogs) return@setBeforeSend event

                try {
                    // 收集错误上下文信息(通过 Extra 传递)
                    provider.collectCrashContext()?.forEach { (key, value) ->
                        // null 时移除之前添加的 extra
                        (event.extras ?: HashMap<String, Any?>().also { event.extras = it }).let {
                            if (value != null) it[key] = value else it.remove(key)
                        }
                    }

                    // 优先收集文件日志
                    val logFiles = provider.collectLogFiles(context)
                    // File logs take priority. The byte-array log is collected only when the file
                    // map is null or empty, so an event never carries both kinds.
                    if (!logFiles.isNullOrEmpty()) {
                        logFiles.forEach { (fileName, file) ->
                            // 使用 filename 明确指定文件名
                            hint.addAttachment(
                                Attachment(
                                    file.absolutePath,
                                    fileName
                                )
                            )
                        }
                    } else {
                        // 降级到字节数组日志
                        val logBytes = provider.collectLogs(context)
                        if (logBytes != null && logBytes.isNotEmpty()) {
                            hint.addAttachment(Attachment(
                                logBytes,
                                "log_collection.txt",
                                null,
                            ))
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure while collecting is swallowed. The event is still sent with
                    // whatever extras and attachments were added before the failure.
                    t.printStackTrace()
                }

                // This hook always returns the event and never null, so it never drops events.
                event
            }
        }

        // 注册进程标识
        applyProcessTags(info)
    }

    override fun setUser(userId: String) {
        val user = User()
        user.id = userId
        Sentry.setUser(user)
    }

    override fun addBreadcrumb(category: String, message: String) {
        val breadcrumb = Breadcrumb()
        breadcrumb.category = category
        breadcrumb.message = message
        Sentry.addBreadcrumb(breadcrumb)
    }

    /**
     * A one-to-one mapping covering every MonitorLevel, used by captureEvent and captureMessage.
     */
    fun MonitorLevel.toSentryLevel(): SentryLevel = when (this) {
        MonitorLevel.DEBUG -> SentryLevel.DEBUG
        MonitorLevel.INFO -> SentryLevel.INFO
        MonitorLevel.WARNING -> SentryLevel.WARNING
        MonitorLevel.ERROR -> SentryLevel.ERROR
        MonitorLevel.FATAL -> SentryLevel.FATAL
    }

    override fun captureEvent(
        msg: String,
        extra: HashMap<String, Any?>,
        level: MonitorLevel,
        captureScreenshot: Boolean
    ) {
        val event = SentryEvent()
        val sentryMessage = Message()
        sentryMessage.message = msg
        event.message = sentryMessage
        event.level = level.toSentryLevel()

        // A fresh SentryEvent starts without extras, so entries with null values end up absent
        // rather than stored as null.
        extra.forEach { (key, value) ->
            (event.extras ?: HashMap<String, Any?>().also { event.extras = it }).let {
                if (value != null) it[key] = value else it.remove(key)
            }
        }

        val hint = Hint()
        // The screenshot callback ORs this flag with its other checks. A false value does not
        // block a screenshot for a FATAL event when capture is not debounced.
        hint.set(HINT_CAPTURE_SCREENSHOT, captureScreenshot)
        Sentry.captureEvent(event, hint)

    }

    override fun captureException(e: SentryException) {
        // An empty Hint carries no screenshot flag. Whether a screenshot is taken depends on the
        // callback's throwable and FATAL checks.
        Sentry.captureException(e, Hint())
    }

    override fun captureMessage(
        msg: String,
        level: MonitorLevel,
    ) {
        Sentry.captureMessage(msg, level.toSentryLevel())
    }

    /**
     * Each read builds a new listener instance, so callers should read it once per OkHttp client.
     */
    override val okHttpEventListener: EventListener
        get() = io.sentry.okhttp.SentryOkHttpEventListener()
    override val okHttpInterceptors: List<Interceptor>
        get() = listOf(io.sentry.okhttp.SentryOkHttpInterceptor(captureFailedRequests = false))

    /**
     * 应用进程标签
     */
    private fun applyProcessTags(processInfo: ProcessInfo) {
        Sentry.setTag(PROCESS_TAG_NAME, processInfo.processName)
        Sentry.setTag(PROCESS_TAG_CLONE, processInfo.isCloneProcess.toString())
        Sentry.setTag(
            PROCESS_TAG_TYPE, when {
                processInfo.isCloneProcess -> "clone"
                // Clone status takes precedence. Any process that is neither clone nor main, such
                // as "com.app:push", is tagged "secondary".
                processInfo.isMainProcess -> "main"
                else -> "secondary"
            }
        )
    }

    /**
     * 获取进程名
     */
    private fun getProcessName(context: Context): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, the name comes from the static Application call. Older versions
            // search running processes for this pid and return null when none matches.
            Application.getProcessName()
        } else {
            val pid = android.os.Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            manager?.runningAppProcesses?.find { it.pid == pid }?.processName
        }
    }

    /**
     * 根据进程类型解析Sentry环境
     */
    private fun resolveEnvironment(
        config: AppMonitor.Config,
        isProd: Boolean,
        isCloneProcess: Boolean
    ): String? = if (isProd) {
        // A production clone process uses sentryEnvXProcess and falls back to sentryEnvRelease
        // when that value is null. Debug builds always use sentryEnvDebug.
        if (isCloneProcess) config.sentryEnvXProcess
            ?: config.sentryEnvRelease
        else config.sentryEnvRelease
    } else {
        config.sentryEnvDebug
    }

    /**
     * 解析进程信息
     */
    private fun resolveProcessInfo(context: Context): ProcessInfo {
        val packageName = context.packageName
        // If the process name cannot be found, the package name is used, which makes the process
        // count as the main process.
        val processName = getProcessName(context) ?: packageName
        val isMainProcess = processName == packageName
        // Example: "com.app:x" and "com.app:p12" are clone processes. "com.app:p" is not, because
        // the regex needs at least one digit after ":p".
        val isCloneProcess =
            processName.endsWith(CLONE_PROCESS_SUFFIX) ||
                    Regex(".*:p\\d+").matches(processName)
        return ProcessInfo(processName, isMainProcess, isCloneProcess)
    }

    /**
     * 进程信息数据类
     */
    data class ProcessInfo(
        val processName: String,
        val isMainProcess: Boolean,
        val isCloneProcess: Boolean
    )
}
