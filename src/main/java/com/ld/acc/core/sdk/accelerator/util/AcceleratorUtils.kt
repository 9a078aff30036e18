package com.ld.acc.core.sdk.accelerator.util

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.ld.acc.core.sdk.accelerator.model.AcceleratorConfig
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.model.ServerEnvironment

/**
 * 加速器工具类
 * 提供一些实用的工具方法
 */
object AcceleratorUtils {

    /**
     * 创建加速器配置
     * @param application 应用
     * @param appId 应用ID
     * @param channelId 渠道ID
     * @param deviceId 设备ID
     * @param appVersion 应用版本
     * @param debugMode 是否开启调试模式
     * @param serverEnvironment 服务器环境
     * @param sdkPanicLogPath 崩溃日志本地保存路径
     * @return 加速器配置
     */
    fun createDefaultConfig(
        application: Application,
        appId: String,
        channelId: String,
        deviceId: String,
        appVersion: String,
        debugMode: Boolean = false,
        serverEnvironment: ServerEnvironment = ServerEnvironment.PRODUCTION,
        sdkPanicLogPath: String? = null
    ): AcceleratorConfig {
        // Arguments are positional: appVersion is passed before deviceId, the reverse of this
        // function's parameter order, and the seventh argument is always the inverse of debugMode.
        return AcceleratorConfig(
            application,
            appId,
            channelId,
            appVersion,
            deviceId,
            debugMode,
            !debugMode,
            serverEnvironment,
            sdkPanicLogPath
        )
    }

    /**
     * 安全显示Token (部分遮掩)
     *
     * @param token 原始Token
     * @return 遮掩后的Token字符串
     */
    fun formatTokenForDisplay(token: String?): String {
        // Null, empty and whitespace-only tokens all give the same placeholder.
        if (token.isNullOrBlank()) return "未设置"

        // Tokens of 8 characters or fewer come back unmasked. A 10-character token shows its first
        // 4 and last 4 characters around "****", hiding only 2.
        return if (token.length > 8) {
            "${token.take(4)}****${token.takeLast(4)}"
        } else {
            token
        }
    }

    /**
     * 检查配置是否有效
     *
     * @param config 加速器配置
     * @return 是否有效
     */
    fun isConfigValid(config: AcceleratorConfig): Boolean {
        return config.appId.isNotBlank() &&
               config.appVersion.isNotBlank() &&
               config.deviceId.isNotBlank()
    }

    /**
     * 检查游戏加速信息是否有效
     *
     * @param gameInfo 游戏加速信息
     * @return 是否有效
     */
    fun isGameInfoValid(gameInfo: GameAcceleratorInfo): Boolean {
        // A gameId of 0 is treated as unset.
        return gameInfo.gameId != 0L && gameInfo.gameInfo.gameName.isNotBlank()
    }

    /**
     * 检查网络是否可用
     *
     * @param context 上下文
     * @return 网络是否可用
     */
    fun isNetworkAvailable(context: Context): Boolean {
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            // Only Wi-Fi and cellular count, so a network on any other transport, such as
            // Ethernet, reads as unavailable.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                   capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } catch (e: Exception) {
            // Any failure while querying connectivity is reported as no network rather than
            // thrown.
            return false
        }
    }
}
