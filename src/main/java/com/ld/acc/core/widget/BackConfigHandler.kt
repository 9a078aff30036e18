/*
 * Checks the bridge call's mode and optional callbackName, builds a WebBackConfig from them, and
 * posts it to the operations object on the WebView's thread. Invalid input gets an error map
 * instead.
 */
package com.ld.acc.core.widget

/**
 * 设置返回键处理方式
 */
internal class BackConfigHandler(
    private val operations: LdBoostBridgeOperations
) : BridgeHandler {
    override fun handle(params: Map<String, Any?>): Map<String, Any?> {
        // A number or numeric string is accepted, so 1.9 becomes 1 and "2" becomes 2, while "x" or
        // a missing key gives null.
        val modeValue = when (val rawMode = params["mode"]) {
            is Number -> rawMode.toInt()
            is String -> rawMode.toIntOrNull()
            else -> null
        }
        val mode = modeValue?.let { WebBackMode.fromValue(it) }

        if (mode == null) {
            return mapOf(
                "success" to false,
                "message" to "mode 必须为 0、1 或 2"
            )
        }

        // A missing or whitespace-only name falls back to "onNativeBack", and "  cb " is trimmed
        // to "cb".
        val callbackName = (params["callbackName"] as? String)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: "onNativeBack"

        val config = WebBackConfig(mode, callbackName)
        // 在 WebView 所在线程通知配置变更
        operations.webView.post {
            operations.onBackConfigChanged(config)
        }

        // This reply returns before the posted change runs, so success means the change was
        // queued.
        return mapOf(
            "success" to true,
            "message" to "返回键处理方式设置成功",
            "data" to mapOf(
                "mode" to mode.value,
                "callbackName" to callbackName
            )
        )
    }
}
