package com.ld.monitor

import android.content.Context

import com.ld.monitor.base.BaseMonitor
import com.ld.monitor.base.CrashLogProvider
import com.ld.monitor.impl.BuglyMonitor
import com.ld.monitor.impl.SentryMonitor

import okhttp3.EventListener
import okhttp3.Interceptor

/**
 * 监控相关
 */
object AppMonitor {

    /**
     * 默认监控列表（Sentry + Bugly）
     */
    private val monitors: List<BaseMonitor> by lazy { listOf(SentryMonitor(), BuglyMonitor()) }

    /**
     * 添加记录
     * @param category 类别
     * @param message 信息
     */
    fun addBreadcrumb(category: String, message: String) {
        // Every call fans out to all monitors in list order, Sentry first and then Bugly.
        monitors.forEach { it.addBreadcrumb(category, message) }
    }

    /**
     * 记录事件
     * @param msg 消息
     * @param extra 扩展
     * @param level MonitorLevel
     * @param captureScreenshot 是否截图
     */
    fun captureEvent(
        msg: String,
        extra: HashMap<String, Any?>,
        level: MonitorLevel = MonitorLevel.INFO,
        captureScreenshot: Boolean = false,
    ) {
        // The same extra map instance is handed to every monitor in turn.
        monitors.forEach { it.captureEvent(msg, extra, level, captureScreenshot) }
    }

    /**
     * 捕获异常
     * @param e 异常
     */
    fun captureException(e: SentryException) {
        monitors.forEach { it.captureException(e) }
    }

    /**
     * 捕获信息
     * @param msg 消息
     * @param level MonitorLevel
     */
    fun captureMessage(msg: String, level: MonitorLevel = MonitorLevel.INFO) {
        monitors.forEach { it.captureMessage(msg, level) }
    }

    /**
     * 获取第一个不为 null 的 OkHttpEventListener
     * @return EventListener?
     */
    fun getOkHttpEventListener(): EventListener? {
        // Returns the first non-null listener in monitor order. An OkHttp client takes only one
        // EventListener, so listeners from later monitors are not used.
        monitors.forEach { monitor ->
            monitor.okHttpEventListener?.let { return it }
        }
        return null
    }

    /**
     * 获取拦截器列表并合并
     * @return List<Interceptor>
     */
    fun getOkHttpInterceptors(): List<Interceptor> {
        val interceptors = mutableListOf<List<Interceptor>>()
        monitors.forEach { monitor ->
            monitor.okHttpInterceptors?.let { interceptors.add(it) }
        }
        // Joins every non-null list in monitor order, putting Sentry's interceptors before
        // Bugly's. Monitors that return null are skipped.
        return interceptors.reduce { acc, list -> acc + list }
    }

    /**
     * 初始化 SDK
     * @param context Context
     * @param config Config 监控配置
     * @param isProd Boolean 是否是生产环境包
     * @param isDebug Boolean 是否是 Debug 包
     */
    fun initSdk(
        context: Context,
        config: Config,
        isProd: Boolean,
        isDebug: Boolean,
    ) {
        // Monitors start in list order, and one that throws here stops those after it.
        monitors.forEach {
            it.initSdk(context, config, isProd, isDebug)
        }
    }

    /**
     * 设置用户
     */
    fun setUser(userId: String) {
        monitors.forEach { it.setUser(userId) }
    }

    /**
     * 监控配置
     * @param buglyAppIdDebug Bugly Debug 包 id
     * @param buglyAppIdRelease Bugly Release 包 id
     * @param sentryDsn Sentry DSN
     * @param sentryEnvDebug Sentry debug 环境
     * @param sentryEnvRelease Sentry release 环境
     * @param sentryEnvXProcess Sentry x_process 环境（可选）
     * @param crashLogProvider Bugly 自定义日志提供者（可选）
     */
    data class Config(
        val buglyAppIdDebug: String?,
        val buglyAppIdRelease: String?,
        val sentryDsn: String?,
        val sentryEnvDebug: String?,
        val sentryEnvRelease: String?,
        val sentryEnvXProcess: String? = null,
        val crashLogProvider: CrashLogProvider? = null,
    )
}
