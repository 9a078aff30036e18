package com.ld.acc.core.net.host

import android.app.Application
import android.content.Context
import com.ld.acc.core.channel.LDChannelReader
import com.ld.acc.core.util.AppVersionUtils

/**
 * 主后台地址与构建环境（开发/生产）
 *
 * apiUrl 取自系统属性 `host.apiUrl`（启动器与测试指向本机的后台），未设置时按环境取默认地址。
 * 环境保存在 SharedPreferences 中，调试页切换后重启生效。
 */
object Host {

    private const val PREFS_NAME = "host_config"
    private const val KEY_BUILD_DEBUG = "build_debug"
    private const val API_URL_PROPERTY = "host.apiUrl"
    private const val DEBUG_API_URL = "https://test-api.accelerator.example/"
    private const val RELEASE_API_URL = "https://api.accelerator.example/"

    private var buildDebug = false

    /** 主后台 Base URL（以 / 结尾） */
    val apiUrl: String
        get() = System.getProperty(API_URL_PROPERTY) ?: if (buildDebug) DEBUG_API_URL else RELEASE_API_URL

    /** 是否为开发环境 */
    val isBuildDebug: Boolean
        @JvmName("isBuildDebugValue") get() = buildDebug

    /** 是否打印完整的网络日志 */
    val isFullLog: Boolean
        get() = buildDebug

    fun isBuildDebug(): Boolean = buildDebug

    /** 没有 dev 渠道包 */
    fun isDevFlavor(): Boolean = false

    fun init(application: Application) {
        buildDebug = prefs(application).getBoolean(KEY_BUILD_DEBUG, false)
    }

    /**
     * 切换开发/生产环境并保存
     * @return true 表示切换后为生产环境
     */
    fun switchBuildModel(context: Context): Boolean {
        buildDebug = !buildDebug
        prefs(context).edit().putBoolean(KEY_BUILD_DEBUG, buildDebug).commit()
        return !buildDebug
    }

    fun getCurrentEnvironmentName(): String = if (buildDebug) "开发环境" else "生产环境"

    /**
     * 关于页调试信息
     */
    fun getVersionInfo(userId: String): String = buildString {
        appendLine("版本: ${AppVersionUtils.getFullVersionInfo()}")
        appendLine("包名: ${AppVersionUtils.getPackageName()}")
        appendLine("渠道: ${LDChannelReader.getChannelId()}")
        appendLine("环境: ${getCurrentEnvironmentName()}")
        appendLine("接口: $apiUrl")
        append("UID: $userId")
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
