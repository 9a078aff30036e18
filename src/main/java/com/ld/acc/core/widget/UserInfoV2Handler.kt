/*
 * Loads the account info V2 string on the IO dispatcher, either fresh or from cache depending on
 * the refresh flag, and returns it to the bridge as a JSONObject. When the user is logged in, the
 * token and user id from userStateReader are added to that object before the success map is sent
 * through the callback. A failed response or any thrown exception yields a map with success false
 * and a message instead.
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
 * 获取用户信息 V2 版本
 * 
 * 参数：
 * - refresh: 是否刷新，true=从API刷新，false=使用缓存（默认 false）
 * 
 * 返回数据：
 * - 成功：成功消息和用户信息（JSONObject 格式，已登录时包含 token 和 userId 字段）
 * - 失败：失败消息
 * 
 * 说明：
 * - 刷新时使用 accountRepository.getAccountInfoV2String()，否则使用 getAccountInfoV2StringCache()
 * - 已登录时返回的用户信息包含 token 和 userId 字段，方便 H5 使用
 * - token 和 userId 均从 userStateReader 获取
 */
internal class UserInfoV2Handler(
    private val operations: LdBoostBridgeOperations
) : AsyncBridgeHandler {
    override suspend fun handleAsync(
        params: Map<String, Any?>,
        callback: (response: Map<String, Any?>, options: Map<String, Any?>) -> Unit
    ) {
        // Only a Boolean true selects the fresh request; any other value, including the string
        // "true", reads the cache.
        val refresh = params["refresh"] == true
        LogUtils.d("JSBridge", "开始获取用户信息 V2, refresh=$refresh")

        try {
            val response = withContext(Dispatchers.IO) {
                if (refresh) {
                    LogUtils.d("JSBridge", "刷新用户信息 V2...")
                    operations.accountRepository.getAccountInfoV2String()
                } else {
                    LogUtils.d("JSBridge", "获取用户信息 V2 缓存...")
                    operations.accountRepository.getAccountInfoV2StringCache()
                }
            }

            if (response is ApiResponse.Success) {
                val dataStr = response.getOrNull()

                // Unlike the package handler, null, empty or unparseable data still counts as
                // success and yields an empty object, so the caller may get data {} with success
                // true.
                val dataObj = if (!dataStr.isNullOrEmpty()) {
                    try {
                        JSONObject(dataStr)
                    } catch (e: Exception) {
                        LogUtils.e("JSBridge", "解析用户信息JSON失败", e)
                        JSONObject()
                    }
                } else {
                    JSONObject()
                }

                // 注入 token 和 userId
                if (operations.userStateReader.isLogin()) {
                    // Only the first component of the userBaseInfo() result is taken, and its
                    // userId is used.
                    val (baseInfo) = operations.userStateReader.userBaseInfo()
                    val token = operations.userStateReader.token()
                    // put replaces any token or userId key that came in the server data, so
                    // {"userId":1,"name":"a"} keeps name but takes userId from userBaseInfo.
                    dataObj.put("token", token)
                    dataObj.put("userId", baseInfo.userId)
                }

                val message = if (refresh) "刷新用户信息成功" else "获取用户信息成功"
                LogUtils.d("JSBridge", message)

                val resultData = mapOf(
                    "success" to true,
                    "message" to message,
                    "data" to dataObj
                )
                callback(resultData, emptyMap())
            } else {
                val error = response.getErrorMessageOrNull ?: "获取用户信息失败"
                LogUtils.e("JSBridge", "获取用户信息失败: $error")
                callback(
                    mapOf("success" to false, "message" to error),
                    emptyMap()
                )
            }
        } catch (e: Exception) {
            LogUtils.e("JSBridge", "获取用户信息 V2 时发生异常", e)
            callback(
                mapOf(
                    "success" to false,
                    "message" to "获取用户信息失败: ${e.message}"
                ),
                emptyMap()
            )
        }
    }
}
