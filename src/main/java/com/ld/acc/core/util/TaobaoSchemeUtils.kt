package com.ld.acc.core.util

/**
 * 淘宝 scheme（taobao://、tbopen://）与 https 链接的转换
 */
object TaobaoSchemeUtils {

    private val SCHEMES = listOf("taobao://", "tbopen://")

    fun isTaobaoScheme(url: String): Boolean = SCHEMES.any { url.startsWith(it, ignoreCase = true) }

    /** taobao://item.taobao.com/... 转为 https://item.taobao.com/...，不是淘宝 scheme 时返回 null */
    fun convertToHttps(url: String): String? {
        val scheme = SCHEMES.firstOrNull { url.startsWith(it, ignoreCase = true) } ?: return null
        val rest = url.substring(scheme.length)
        return if (rest.isBlank()) null else "https://$rest"
    }
}
