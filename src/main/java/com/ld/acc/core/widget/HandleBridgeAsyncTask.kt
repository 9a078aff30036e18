/*
 * Runs one asynchronous bridge handler and makes sure the pending script call is completed with
 * whatever result comes back. On the normal path, the handler's callback first passes the response
 * to onResult and then completes the invocation. When handleAsync itself throws, a failure map is
 * built and sent through the same two steps.
 */
package com.ld.acc.core.widget

import com.ld.acc.core.util.LogUtils

/**
 * 执行异步桥接处理器，并在结果返回后完成调用
 */
internal class HandleBridgeAsyncTask(
    private val handler: AsyncBridgeHandler,
    private val params: Map<String, Any?>,
    private val methodName: String,
    private val operations: LdBoostBridgeOperations,
    private val config: BridgeConfig
) {
    suspend fun run() {
        try {
            // Completion happens inside the callback, so the call is finished only when the
            // handler invokes it. A failing onResult is only logged and does not stop completion.
            handler.handleAsync(params) { response, options ->
                try {
                    // 调用处理器的 onResult 方法
                    handler.onResult(methodName, params, response, options)
                } catch (e: Exception) {
                    LogUtils.e("JSBridge", "执行结果处理时出错", e)
                }
                // 完成调用
                operations.completeInvocation(
                    config.callbackName,
                    response,
                    config.close,
                    options
                )
            }
        } catch (e: Exception) {
            LogUtils.e("JSBridge", "异步处理时出错", e)
            val errorResult = mapOf(
                "success" to false,
                "message" to "异步处理失败: ${e.message}"
            )
            // 调用 onResult 方法处理错误结果
            try {
                handler.onResult(methodName, params, errorResult, emptyMap())
            } catch (resultException: Exception) {
                LogUtils.e("JSBridge", "执行错误结果处理时出错", resultException)
            }
            operations.completeInvocation(config.callbackName, errorResult, config.close)
        }
    }
}
