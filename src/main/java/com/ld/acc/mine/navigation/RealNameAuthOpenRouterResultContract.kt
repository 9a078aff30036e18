package com.ld.acc.mine.navigation

import android.net.Uri
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.navigation.OpenRouterResultContract
import javax.inject.Inject
import javax.inject.Singleton

/**
 * “实名认证回调”协议。
 *
 * 命中 ldboost://mine/realname 时，回传实名认证结果。
 *
 * 发送数据：
 * ```js
 * {
 *   url: "<url>",
 *   hadAuthRealName: true / false,
 *   jwtToken: "<platformToken>"
 * }
 * ```
 */
@Singleton
class RealNameAuthOpenRouterResultContract @Inject constructor(
    private val userStateReader: UserStateReader,
) : OpenRouterResultContract {

    companion object {
        const val RESULT_KEY = "open_router_result_mine_realname"
    }

    override val resultKey: String = RESULT_KEY

    /**
     * A URL that fails to parse yields false. Because path must equal /realname exactly, a
     * trailing slash or an extra segment fails, while a query string does not.
     */
    override fun matches(url: String): Boolean {
        // 只匹配“我的 -> 实名认证”这条链路（我的模块里的页面共用同一个 host + 不同 path）。
        // 例：
        // - ldboost://mine/assets
        // 这类不该触发回调。
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false

        // scheme/host/path 三段一起判断。
        return uri.scheme.equals("ldboost://".substringBefore("://"), ignoreCase = true) &&
                uri.host.equals("mine", ignoreCase = true) &&
                uri.path == "/realname"
    }

    override fun buildData(url: String, rawResult: Any?): Map<String, Any> {
        // Any other type, or null, counts as no result and triggers the fallback.
        val parsed = rawResult as? RealNameAuthOpenRouterResult
        // 没有结果时回退到当前用户信息里的实名状态
        val hadAuthRealName = parsed?.hadAuthRealName ?: userStateReader.userBaseInfo().userInfo.hadAuthRealName

        return mapOf(
            "url" to url,
            "hadAuthRealName" to hadAuthRealName,
            "jwtToken" to (userStateReader.platformToken() ?: ""),
        )
    }
}
