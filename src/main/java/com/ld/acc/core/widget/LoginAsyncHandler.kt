/*
 * Handles a bridge login request by notifying operations on the main thread, awaiting the login
 * navigation and answering through the callback. Each outcome ends with a main-thread
 * onLoginFinished call. Success returns the user-info map with a message. Failure or an exception
 * returns success=false. The second callback map is always empty.
 */
package com.ld.acc.core.widget

import com.ld.acc.core.auth.LoginResult
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoginAsyncHandler(private val operations: LdBoostBridgeOperations) : AsyncBridgeHandler {
    override suspend fun handleAsync(
        params: Map<String, Any?>,
        callback: (Map<String, Any?>, Map<String, Any?>) -> Unit
    ) {
        LogUtils.d("JSBridge", "开始处理登录请求")
        try {
            withContext(Dispatchers.Main.immediate) {
                operations.onLoginRequested()
            }
            val result = operations.appNavigator.navigateToLoginSuspend()
            // Any result other than Success, cancellation included, counts as a failure, and the
            // callback fires before onLoginFinished(false).
            if (result !is LoginResult.Success) {
                callback(
                    mapOf(
                        "success" to false,
                        "message" to "取消登录或未登录成功"
                    ),
                    emptyMap()
                )
                withContext(Dispatchers.Main.immediate) {
                    operations.onLoginFinished(false)
                }
            } else {
                withContext(Dispatchers.Main.immediate) {
                    operations.onLoginFinished(true)
                }
                LogUtils.d("JSBridge", "登录成功")
                // The copy lets a message be added, replacing any "message" key the user-info map
                // already has.
                val mutableMap = operations.getUserInfoResultV2().toMutableMap()
                mutableMap["message"] = "登录成功"
                callback.invoke(
                    mutableMap,
                    emptyMap()
                )
            }
        } catch (e: Exception) {
            // Exceptions from navigation, user info or the main-thread calls land here.
            LogUtils.e("JSBridge", "处理登录请求时发生异常", e)
            withContext(Dispatchers.Main.immediate) {
                operations.onLoginFinished(false)
            }
            callback(
                mapOf(
                    "success" to false,
                    "message" to "登录失败: ${e.message}"
                ),
                emptyMap()
            )
        }
    }
}
