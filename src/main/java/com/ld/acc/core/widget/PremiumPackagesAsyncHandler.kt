/*
 * Loads the membership package list for a bridge call and reports the outcome through a callback.
 * handleAsync reads the refresh flag and fetches fresh or cached data from the account repository
 * on the IO dispatcher. It then turns the ApiResponse into a success or failure map. Each path,
 * including the exception path, ends in a callback call whose second map is empty.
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
 * 处理获取会员套餐列表的异步处理器
 * @property operations 提供执行操作的 LdBoostBridgeOperations 实例
 */
internal class PremiumPackagesAsyncHandler(
    private val operations: LdBoostBridgeOperations
) : AsyncBridgeHandler {

    /**
     * 异步处理会员套餐请求
     */
    override suspend fun handleAsync(
        params: Map<String, Any?>,
        callback: (Map<String, Any?>, Map<String, Any?>) -> Unit
    ) {
        // 从参数中获取是否需要刷新，默认为false
        val needRefresh = (params["refresh"] as? Boolean) == true
        
        LogUtils.d("JSBridge", "开始获取会员套餐列表, refresh=$needRefresh")
        
        // Repository work runs on Dispatchers.IO, and the result is handled back on the caller's
        // context.
        try {
            // 根据 needRefresh 参数决定是刷新数据还是获取缓存数据
            val result = withContext(Dispatchers.IO) {
                // Only a real Boolean true in params["refresh"] selects refresh; a missing key,
                // null or the string "true" all fall back to the cache.
                if (needRefresh) {
                    LogUtils.d("JSBridge", "刷新会员套餐数据...")
                    operations.accountRepository.getPremiumPackageList()
                } else {
                    LogUtils.d("JSBridge", "获取会员套餐缓存数据...")
                    operations.accountRepository.getPremiumPackageListCache()
                }
            }

            when (result) {
                is ApiResponse.Success -> {
                    // 使用 getOrNull 提取套餐数据
                    val packageData = result.getOrNull()
                    // The message follows the mode, so refresh=true reports the refresh wording
                    // and false reports the plain fetch wording.
                    val successMsg = if (needRefresh) "刷新会员套餐列表成功" else "获取会员套餐列表成功"
                    LogUtils.d("JSBridge", successMsg)
                    
                    // 返回成功结果
                    callback(
                        mapOf(
                            "success" to true,
                            "message" to successMsg,
                            "data" to JSONObject(packageData ?: "")
                        ),
                        emptyMap()
                    )
                }
                else -> {
                    // 使用 getErrorMessageOrNull 提取错误信息
                    val errorMsg = result.getErrorMessageOrNull ?: "获取会员套餐列表失败"
                    // Any response that is not Success lands here; if it has no error message, the
                    // generic failure text is used.
                    LogUtils.e("JSBridge", "获取会员套餐列表失败: $errorMsg")
                    
                    // 返回错误结果
                    callback(
                        mapOf(
                            "success" to false,
                            "message" to errorMsg
                        ),
                        emptyMap()
                    )
                }
            }
        } catch (e: Exception) {
            // This catches repository exceptions and failures to parse the package data as a
            // JSONObject, and puts the exception message into the failure text.
            LogUtils.e("JSBridge", "获取会员套餐列表时发生异常", e)
            
            // 返回异常错误
            callback(
                mapOf(
                    "success" to false,
                    "message" to "获取会员套餐列表失败: ${e.message}"
                ),
                emptyMap()
            )
        }
    }
}
