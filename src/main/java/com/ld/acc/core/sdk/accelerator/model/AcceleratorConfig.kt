package com.ld.acc.core.sdk.accelerator.model

import android.app.Application

/**
 * 加速器SDK配置数据类
 *
 * 包含初始化SDK所需的配置信息
 *
 * @property application Android Application实例
 * @property appId 应用ID
 * @property channelId 渠道ID
 * @property appVersion 应用版本号
 * @property deviceId 设备标识符
 * @property debugMode 是否开启调试模式，默认为false
 * @property logUploadEnabled 是否启用日志上传，默认为true
 * @property serverEnvironment 服务器环境配置，默认为生产环境
 * @property sdkPanicLogPath SDK panic日志路径，默认为null
 */
data class AcceleratorConfig(
    val application: Application,
    val appId: String,
    val channelId: String,
    val appVersion: String,
    val deviceId: String,
    val debugMode: Boolean = false,
    val logUploadEnabled: Boolean = true,
    val serverEnvironment: ServerEnvironment = ServerEnvironment.PRODUCTION,
    val sdkPanicLogPath: String? = null // SDK panic日志路径
)
