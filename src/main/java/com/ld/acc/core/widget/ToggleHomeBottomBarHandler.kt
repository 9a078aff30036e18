/*
 * Handles an H5 request to show or hide the home bottom bar. It checks for a Boolean show
 * parameter, then runs the registered visibility callback on the main thread. It reports the
 * outcome with an empty context map.
 */
package com.ld.acc.core.widget

import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ToggleHomeBottomBarHandler(
    private val operations: LdBoostBridgeOperations
) : AsyncBridgeHandler {

    override suspend fun handleAsync(
        params: Map<String, Any?>,
        callback: (result: Map<String, Any?>, context: Map<String, Any?>) -> Unit
    ) {
        // A missing or non-Boolean show value stops here with a parameter error.
        val show = params["show"] as? Boolean
        if (show == null) {
            LogUtils.e("JSBridge", "H5调用toggleHomeBottomBar传入参数有误，params：$params")
            callback(
                mapOf(
                    "success" to false,
                    "message" to "调用toggleHomeBottomBar失败：参数错误"
                ),
                emptyMap()
            )
            return
        }

        var success = false
        try {
            LogUtils.d("JSBridge", "${if (show) "显示" else "隐藏"}首页BottomBar")
            success = withContext(Dispatchers.Main) {
                // If no handler is registered, the result is treated as failure.
                operations.onHomeBottomBarVisibleRequested?.invoke(show) ?: false
            }
        } catch (e: Exception) {
            // An exception leaves success false, so the final callback reports failure.
            LogUtils.e("JSBridge", "调用toggleHomeBottomBar失败", e)
        }

        callback(
            buildMap {
                put("success", success)
                put("message", "调用toggleHomeBottomBar：${if (success) "成功" else "失败"}")
            },
            emptyMap()
        )
    }
}
