/*
 * Adapts the BaseMonitor contract to the Bugly crash SDK; of its calls, initialization, user id
 * and caught exceptions reach Bugly. initSdk must run first: it stores the host's CrashLogProvider
 * and application context, registers a crash callback and then starts Bugly. When Bugly handles a
 * crash it calls back twice, first for a string map built from the crash type plus provider
 * context, then for raw log bytes gathered by collectLogsForCrash and capped at 5 MB. The device
 * model sent to Bugly is reduced to printable ASCII.
 */
package com.ld.monitor.impl

import android.content.Context
import android.os.Build
import com.ld.monitor.AppMonitor
import com.ld.monitor.MonitorLevel
import com.ld.monitor.SentryException
import com.ld.monitor.base.BaseMonitor
import com.ld.monitor.base.CrashLogProvider
import com.tencent.bugly.crashreport.CrashReport
import io.sentry.android.core.SentryLogcatAdapter
import okhttp3.EventListener
import okhttp3.Interceptor

class BuglyMonitor: BaseMonitor {

    companion object {
        private const val TAG = "BuglyMonitor"
        /**
         * Upper bound for the crash log attachment, 5 * 1024 * 1024 = 5,242,880 bytes; larger logs
         * are cut, not dropped.
         */
        private const val MAX_LOG_SIZE_BYTES = 5 * 1024 * 1024 // 5MB limit
    }

    // 日志提供者（由 config 传入）
    private var crashLogProvider: CrashLogProvider? = null
    /**
     * Set in initSdk and read only at crash time by collectLogsForCrash.
     */
    private var appContext: Context? = null

    override fun initSdk(context: Context, config: AppMonitor.Config, isProd:Boolean, isDebug:Boolean) {
        // Fails fast with IllegalStateException when the release app id is null or blank, because
        // that id is used in prod and is the fallback in every other mode.
        check(config.buglyAppIdRelease.isNullOrBlank().not())

        // 保存日志提供者和 context
        this.crashLogProvider = config.crashLogProvider
        // Both fields are set before Bugly is initialized below, since the crash callbacks read
        // them once initCrashReport has run.
        this.appContext = context.applicationContext

        val crashReportStrategy = CrashReport.UserStrategy(context)
        crashReportStrategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {

            override fun onCrashHandleStart(
                crashType: Int,
                errorType: String?,
                errorMessage: String?,
                errorStack: String?
            ): Map<String, String>? {
                // Created outside the try so that keys added before an exception are still
                // returned.
                val contextMap = mutableMapOf<String, String>()

                // Provider context is merged last, so a provider key such as "crash_type" replaces
                // the built-in value.
                try {
                    // 添加崩溃类型信息
                    val crashTypeName = getCrashTypeName(crashType)
                    // Example: crashType 4 becomes "ANR"; any value outside 0 to 6 becomes
                    // "UNKNOWN".
                    contextMap["crash_type"] = crashTypeName

                    // 添加错误类型信息
                    contextMap["error_type"] = errorType ?: "unknown"

                    // 添加日志上传标记
                    contextMap["log_upload_attempt"] = "true"


                    // 通过 CrashLogProvider 收集上下文
                    crashLogProvider?.collectCrashContext()?.let { customContext ->
                        contextMap.putAll(customContext)
                    }

                } catch (e: Exception) {
                    SentryLogcatAdapter.e(TAG, "Error in onCrashHandleStart", e)
                }

                return contextMap
            }

            // 在回调 2 中：直接返回日志字节数据
            override fun onCrashHandleStart2GetExtraDatas(
                crashType: Int,
                errorType: String?,
                errorMessage: String?,
                errorStack: String?
            ): ByteArray? {
                try {
                    // The returned bytes are the extra data Bugly attaches to the report; any
                    // exception turns into null so crash handling continues.
                    return collectLogsForCrash()
                } catch (e: Exception) {
                    SentryLogcatAdapter.e(TAG, "Failed to collect logs for crash", e)
                    return null
                }
            }
        })

        // Outside prod the debug id is preferred; with isProd false and buglyAppIdDebug null,
        // buglyAppIdRelease is used.
        val appId = when{
            isProd -> config.buglyAppIdRelease

            else -> config.buglyAppIdDebug ?: config.buglyAppIdRelease
        }

        // 初始化
        when{
            isProd -> CrashReport.initCrashReport(context, appId, false, crashReportStrategy)
            else -> {
                // Non-prod builds pass true for Bugly's debug flag and also mark this device as a
                // development device.
                CrashReport.initCrashReport(context, appId, true, crashReportStrategy)
                CrashReport.setIsDevelopmentDevice(context,true)
           }
        }

        // The model name goes through filterChinese before it is sent, so only characters with
        // codes 32 to 126 reach Bugly.
        val modelName = getModel()
        CrashReport.setDeviceModel(context, modelName)

    }

    /**
     * 收集日志用于崩溃上传
     */
    private fun collectLogsForCrash(): ByteArray? {
        // Returns null with a warning when initSdk has not stored a provider or a context.
        val provider = crashLogProvider
        if (provider == null) {
            SentryLogcatAdapter.w(TAG, "CrashLogProvider not set, cannot collect logs")
            return null
        }

        val context = appContext
        if (context == null) {
            SentryLogcatAdapter.w(TAG, "Context not available, cannot collect logs")
            return null
        }

        return try {
            val logBytes = provider.collectLogs(context)
            // Example: a 6,000,000-byte log is logged as oversized and cut to its first 5,242,880
            // bytes; a log at or under the limit is returned as is.
            if (logBytes != null) {
                // 检查大小限制
                if (logBytes.size > MAX_LOG_SIZE_BYTES) {
                    SentryLogcatAdapter.w(TAG, "Log size (${logBytes.size} bytes) exceeds limit (${MAX_LOG_SIZE_BYTES} bytes)")
                    // 返回前 N 字节
                    logBytes.copyOfRange(0, MAX_LOG_SIZE_BYTES)
                } else {
                    logBytes
                }
            } else {
                SentryLogcatAdapter.w(TAG, "Failed to collect logs")
                null
            }
        } catch (e: Exception) {
            // Provider failures are logged and become null, the same result as when no logs were
            // collected.
            SentryLogcatAdapter.e(TAG, "Error collecting logs for crash", e)
            null
        }
    }

    override fun setUser(userId: String) {
        CrashReport.setUserId(userId)
    }

    override fun addBreadcrumb(category: String, message: String) {
    }

    override fun captureEvent(
        msg: String,
        extra: HashMap<String, Any?>,
        level: MonitorLevel,
        captureScreenshot: Boolean
    ) {
    }

    override fun captureException(e: SentryException) {

        // Sent to Bugly as a caught exception rather than a crash.
        CrashReport.postCatchedException(e)
    }

    override fun captureMessage(msg: String, level: MonitorLevel) {
    }

    override val okHttpEventListener: EventListener?
        get() = null

    override val okHttpInterceptors: List<Interceptor>?
        get() = null


    /**
     * 过滤中文
     */
    private fun filterChinese(str: String?): String {
        // Keeps only characters with codes 32 to 126, the printable ASCII range; null or empty
        // input gives "". Example: "Mi 10" followed by a tab becomes "Mi 10".
        return if (str.isNullOrEmpty()) {
            ""
        } else {
        val buffer = StringBuilder()
        val length = str.length
        for (index in 0 until length) {
            val charAt = str[index]
            if (charAt.code <= 31 || charAt.code >= 127) {
                buffer.append("")
            } else {
                buffer.append(charAt)
            }
        }
        buffer.toString()
        }
    }

    /**
     * 获取崩溃类型名称
     */
    private fun getCrashTypeName(crashType: Int): String {
        // Turns Bugly's numeric crash type into the label stored under the crash_type key.
        return when (crashType) {
            0 -> "JAVA_CRASH"
            1 -> "JAVA_CATCH"
            2 -> "NATIVE"
            3 -> "U3D"
            4 -> "ANR"
            5 -> "COCOS2DX_JS"
            6 -> "COCOS2DX_LUA"
            else -> "UNKNOWN"
        }
    }

    /**
     * 获取设备型号
     */
    private fun getModel(): String {
        var modelName = Build.MODEL
        // If filtering throws, the unfiltered Build.MODEL value is kept and returned.
        try {
            modelName = filterChinese(modelName)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return modelName
    }

}
