package com.ld.acc.core.widget

import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.util.AppUtils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

private const val ANDROID_LINK_URL_KEY = "androidLinkUrl"

object WebViewDeepLinkHandler {
    private val httpWrappedDeepLinkPattern =
        Regex(pattern = "^https?://ldboost/+", option = RegexOption.IGNORE_CASE)
    private val schemelessDeepLinkPattern = Regex(pattern = "^ldboost/+", option = RegexOption.IGNORE_CASE)
    private val jsonParser =
        Json {
            ignoreUnknownKeys = true
        }

    private fun decodeQueryComponent(value: String): String = // 表单编码的 query 参数会把空格写成 '+'，这里保持 Web 约定一致。
        runCatching {
            // Malformed escapes, such as a trailing %, make decode throw, and the raw text is
            // returned instead.
            URLDecoder.decode(value, StandardCharsets.UTF_8.name())
        }.getOrElse { value }

    /**
     * Adapts AppNavigator's callback-style navigation to the internal overload. Returns true when
     * the URL was claimed as a deep link.
     */
    fun handleIfNeeded(
        requestUrl: String,
        appNavigator: AppNavigator,
        openExternal: (String) -> Boolean = { url ->
            AppUtils.toAppExternal(url)
        },
    ): Boolean =
        handleIfNeeded(
            requestUrl = requestUrl,
            navigateToDeepLink = { deepLinkUrl, onResult ->
                appNavigator.navigateToDeepLink(deepLinkUrl, onResult)
            },
            openExternal = openExternal,
        )

    internal fun handleIfNeeded(
        requestUrl: String,
        navigateToDeepLink: (String, (Boolean, Throwable?) -> Unit) -> Unit,
        openExternal: (String) -> Boolean = { url ->
            AppUtils.toAppExternal(url)
        },
    ): Boolean {
        val deepLinkUrl = extractDeepLinkUrl(requestUrl) ?: return false
        try {
            // The result callback may fire later. A false result falls back to the external
            // opener, and the error argument is ignored.
            navigateToDeepLink(deepLinkUrl) { navigationSucceeded, _ ->
                if (!navigationSucceeded) {
                    openExternal(deepLinkUrl)
                }
            }
        } catch (e: Exception) {
            openExternal(deepLinkUrl)
        }
        // True means the URL was claimed, whether or not navigation eventually succeeds.
        return true
    }

    internal fun extractDeepLinkUrl(requestUrl: String): String? {
        val normalizedRequestUrl = normalizePotentialDeepLinkUrl(requestUrl.trim())
        if (normalizedRequestUrl.isBlank()) return null

        // An embedded androidLinkUrl link takes precedence even when the request URL is itself a
        // deep link.
        extractAndroidLinkUrlDeepLink(normalizedRequestUrl)?.let { return it }

        if (isDeepLinkUrl(normalizedRequestUrl)) return normalizedRequestUrl
        return null
    }

    internal fun isDeepLinkUrl(url: String) = url.startsWith(prefix = "ldboost://")

    internal fun normalizePotentialDeepLinkUrl(url: String): String {
        if (url.isBlank() || isDeepLinkUrl(url)) return url

        return when {
            httpWrappedDeepLinkPattern.containsMatchIn(input = url) ->
                httpWrappedDeepLinkPattern.replaceFirst(
                    input = url,
                    replacement = "ldboost://",
                )

            schemelessDeepLinkPattern.containsMatchIn(input = url) ->
                schemelessDeepLinkPattern.replaceFirst(
                    input = url,
                    replacement = "ldboost://",
                )

            else -> url
        }
    }

    /**
     * Returns the value of the first parameter whose decoded key equals key; e.g. a?x=1&y=a+b#f
     * with key y gives "a b". Without a ?, the whole string is treated as the query.
     */
    internal fun extractQueryParameter(
        url: String,
        key: String,
    ): String? = url
        .substringAfter(delimiter = '?')
        .substringBefore(delimiter = '#')
        .takeIf { query -> query.isNotBlank() }
        ?.split('&')
        ?.asSequence()
        ?.mapNotNull { parameter ->
            val separatorIndex = parameter.indexOf('=')
            val parameterKey = if (separatorIndex >= 0) parameter.substring(0, separatorIndex) else parameter
            // A parameter without = counts as a key with an empty value.
            val parameterValue = if (separatorIndex >= 0) parameter.substring(separatorIndex + 1) else ""
            if (decodeQueryComponent(value = parameterKey) == key) {
                decodeQueryComponent(value = parameterValue)
            } else {
                null
            }
        }
        ?.firstOrNull()

    /**
     * Web 端会把完整 DeepLink 放进 `androidLinkUrl` 协议对象，
     * 这里统一解析出真正的 `ldboost://...` 地址。
     */
    private fun extractAndroidLinkUrlDeepLink(requestUrl: String): String? {
        val rawProtocolPayload =
            extractQueryParameter(
                url = requestUrl,
                key = ANDROID_LINK_URL_KEY,
            ) ?: return null

        val embeddedUrl = parseUrlFromAndroidLinkUrl(jsonString = rawProtocolPayload)
        if (embeddedUrl != null && isDeepLinkUrl(embeddedUrl)) return embeddedUrl

        return null
    }

    /**
     * 从 Web 协议 JSON 中提取 `url` 字段。
     *
     * 若 `url` 字段缺失、为空或解析失败则返回 null。
     */
    internal fun parseUrlFromAndroidLinkUrl(jsonString: String): String? = runCatching {
        // Invalid JSON, a non-object root or a non-primitive url makes these accessors throw, and
        // runCatching turns that into null.
        val protocolObject = jsonParser.parseToJsonElement(string = jsonString).jsonObject
        val embeddedUrl =
            protocolObject["url"]
                ?.jsonPrimitive
                ?.contentOrNull
                ?.trim()
                ?.let { url -> normalizePotentialDeepLinkUrl(url) }

        embeddedUrl?.takeIf { url -> url.isNotBlank() }
    }.getOrNull()
}
