package com.ld.acc.core.widget

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.webkit.ProxyConfig
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature
import io.sentry.android.core.SentryLogcatAdapter
import java.net.Authenticator
import java.net.PasswordAuthentication

/**
 * WebView 代理配置
 * 用于配置 WebView 使用本地代理服务器
 */
data class WebProxyConfig(
    val port: Int,
    val username: String? = null,
    val password: String? = null
) {
    companion object {
        private const val TAG = "WebProxyConfig"

        /**
         * 应用代理配置到 WebView
         *
         * @param context 应用上下文（用于获取主线程执行器）
         * @param config 代理配置
         */
        fun applyProxy(context: Context, config: WebProxyConfig?) {
            // A null config means no proxy, so any earlier override and authenticator are removed.
            if (config == null) {
                clearProxy(context)
                return
            }

            try {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
                    val proxyUrl = "http://127.0.0.1:${config.port}"
                    val proxyConfig = ProxyConfig.Builder()
                        .addProxyRule(proxyUrl)
                        .addDirect()
                        .build()

                    // The override is applied asynchronously, and the empty listener runs on the
                    // main thread once it takes effect, so callers get no signal that it finished.
                    val mainExecutor = ContextCompat.getMainExecutor(context)
                    ProxyController.getInstance().setProxyOverride(
                        proxyConfig,
                        mainExecutor,
                        Runnable { }
                    )

                    // 设置代理认证器
                    if (!config.username.isNullOrEmpty() && !config.password.isNullOrEmpty()) {
                        // Credentials are installed only when both name and password are
                        // non-empty; otherwise any existing default Authenticator stays as it is.
                        setProxyAuthenticator(config.username, config.password, config.port)
                    }
                } else {
                    SentryLogcatAdapter.w(TAG, "当前设备不支持 WebView 代理覆写功能")
                }
            } catch (e: Exception) {
                SentryLogcatAdapter.e(TAG, "设置 WebView 代理失败: ${e.message}", e)
            }
        }

        /**
         * 清除 WebView 代理配置
         *
         * @param context 应用上下文（用于获取主线程执行器）
         */
        fun clearProxy(context: Context) {
            try {
                if (!WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
                    SentryLogcatAdapter.w(TAG, "当前设备不支持 WebView 代理覆写功能")
                    return
                }
                val mainExecutor = ContextCompat.getMainExecutor(context)
                ProxyController.getInstance().clearProxyOverride(
                    mainExecutor,
                    Runnable { }
                )
                // Resetting the default Authenticator means the proxy credentials are no longer
                // offered after the override is removed.
                Authenticator.setDefault(null)
            } catch (e: Exception) {
                SentryLogcatAdapter.e(TAG, "清除 WebView 代理失败: ${e.message}", e)
            }
        }

        /**
         * Replaces the process-wide default Authenticator used by java.net connections.
         */
        private fun setProxyAuthenticator(username: String, password: String, proxyPort: Int) {
            try {
                val authenticator = object : Authenticator() {
                    override fun getPasswordAuthentication(): PasswordAuthentication? {
                        val host = requestingHost
                        val port = requestingPort
                        // 本机地址或代理端口的认证请求返回凭据
                        return if (host == "127.0.0.1" || host == "localhost" || port == proxyPort) {
                            PasswordAuthentication(username, password.toCharArray())
                        } else {
                            null
                        }
                    }
                }
                Authenticator.setDefault(authenticator)
            } catch (e: Exception) {
                SentryLogcatAdapter.e(TAG, "设置代理认证器失败: ${e.message}", e)
            }
        }
    }
}
