/*
 * Handles an asynchronous bridge request to open a deep-link URL and reports the outcome through a
 * callback whose second map is empty on every path. If the operations object finds a result
 * contract for the URL, navigation waits for the target page's result and sends that back as data.
 * Otherwise it only navigates and sends back the url. Failed results and thrown exceptions both
 * become success=false replies.
 */
package com.ld.acc.core.widget

import com.ld.acc.core.util.LogUtils

internal class OpenRouterHandler(
    private val operations: LdBoostBridgeOperations
) : AsyncBridgeHandler {

    override suspend fun handleAsync(
        params: Map<String, Any?>,
        callback: (Map<String, Any?>, Map<String, Any?>) -> Unit
    ) {
        try {
            val url = params["url"] as? String
            // Null, a non-String value and "" all end here, but a whitespace-only URL goes on to
            // navigation.
            if (url.isNullOrEmpty()) {
                callback(
                    mapOf(
                        "success" to false,
                        "message" to "深层链接URL参数不能为空"
                    ),
                    emptyMap()
                )
                return
            }

            LogUtils.d("JSBridge", "处理深层链接导航: url=$url")
            val contract = operations.findOpenRouterResultContract(url)
            // 有结果契约时等待目标页面返回结果，否则仅导航并返回 url
            val deferred = if (contract != null) {
                operations.appNavigator.navigateToDeepLinkAndAwaitResult(url, contract)
            } else {
                // Without a contract, the success data is only the requested URL, for example
                // {"url": url}.
                operations.appNavigator.navigateToDeepLinkSuspend(url).map {
                    mapOf("url" to url)
                }
            }

            // A failed Result adds its exception message to the reply, and a null message shows as
            // "null".
            deferred.fold(
                onSuccess = { data ->
                    callback(
                        mapOf(
                            "success" to true,
                            "message" to "导航成功",
                            "data" to data
                        ),
                        emptyMap()
                    )
                },
                onFailure = { error ->
                    LogUtils.w("JSBridge", "导航失败: ${error.message}")
                    callback(
                        mapOf(
                            "success" to false,
                            "message" to "导航失败，请检查深层链接格式是否正确: ${error.message}"
                        ),
                        emptyMap()
                    )
                }
            )
        } catch (e: Exception) {
            // This catches exceptions thrown outside the Result, such as from the contract lookup.
            // Because CancellationException is an Exception, a cancelled coroutine also reports
            // failure here.
            LogUtils.e("JSBridge", "处理深层链接导航失败", e)
            callback(
                mapOf(
                    "success" to false,
                    "message" to "导航失败: ${e.message}"
                ),
                emptyMap()
            )
        }
    }
}
