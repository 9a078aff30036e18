/*
 * Answers a bridge request with a success envelope that carries the app version, device model,
 * manufacturer and SDK level, and echoes the caller's params back.
 */
package com.ld.acc.core.widget

import android.os.Build
import com.ld.acc.core.util.AppVersionUtils

/**
 * 获取设备信息处理器
 */
class DeviceInfoBridgeHandler : BridgeHandler {

    override fun handle(params: Map<String, Any?>): Map<String, Any?> {
        val deviceInfo = mapOf(
            "source" to "Android",
            "version" to AppVersionUtils.versionName,
            "code" to AppVersionUtils.versionCode,
            "model" to Build.MODEL,
            "manufacturer" to Build.MANUFACTURER,
            "sdk" to Build.VERSION.SDK_INT,
        )

        // success is always true, and params are returned untouched under data.requestParams.
        return mapOf(
            "success" to true,
            "message" to "获取设备信息成功",
            "data" to mapOf(
                "device" to deviceInfo,
                "requestParams" to params,
            )
        )
    }
}
