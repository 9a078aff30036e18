/*
 * Fetches the premium package list on the IO dispatcher and reports it back through the callback.
 * The reply is a map with success and message keys and, on success, a parsed JSONObject under
 * data. A failed response or a thrown exception also ends in a callback call, with success false
 * and empty options.
 */
package com.ld.acc.core.widget

import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getErrorMessageOrNull
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 获取 SVIP 会员套餐列表
 * 
 * 功能说明：
 * - 获取 SVIP 会员套餐列表
 * - 如果服务器端错误，返回失败
 * 
 * 参数：
 * - refresh: 是否刷新（默认 false）
 * 
 * 返回数据：
 * - 成功：成功消息和 SVIP 会员套餐列表信息（JSONObject）
 * - 失败：失败消息
 */
internal class PremiumProPackagesHandler(
    private val operations: LdBoostBridgeOperations
) : AsyncBridgeHandler {
    override suspend fun handleAsync(
        params: Map<String, Any?>,
        callback: (response: Map<String, Any?>, options: Map<String, Any?>) -> Unit
    ) {
        // Only a Boolean true enables refresh; a missing key, null or the string "true" all count
        // as false.
        val refresh = params["refresh"] == true
        LogUtils.d("JSBridge", "开始获取SVIP会员套餐列表, refresh=$refresh")

        try {
            val response = withContext(Dispatchers.IO) {
                fetchPremiumProPackages(operations, refresh)
            }

            if (response is ApiResponse.Success) {
                // A success with no data becomes an empty string, which JSONObject rejects with an
                // exception, so that case is reported as a failure through the catch below.
                val packagesStr = response.getOrNull() ?: ""
                val packagesObj = JSONObject(packagesStr)

                val message = if (refresh) "刷新SVIP会员套餐列表成功" else "获取SVIP会员套餐列表成功"
                LogUtils.d("JSBridge", message)

                val resultData = mapOf(
                    "success" to true,
                    "message" to message,
                    "data" to packagesObj
                )
                callback(resultData, emptyMap())
            } else {
                // Falls back to a fixed message when the failed response carries no error text.
                val error = response.getErrorMessageOrNull ?: "获取SVIP会员套餐列表失败"
                LogUtils.e("JSBridge", "获取SVIP会员套餐列表失败: $error")
                callback(
                    mapOf(
                        "success" to false,
                        "message" to error
                    ),
                    emptyMap()
                )
            }
        } catch (e: Exception) {
            LogUtils.e("JSBridge", "获取SVIP会员套餐列表时发生异常", e)
            callback(
                mapOf(
                    "success" to false,
                    "message" to "获取SVIP会员套餐列表失败: ${e.message}"
                ),
                emptyMap()
            )
        }
    }
}
