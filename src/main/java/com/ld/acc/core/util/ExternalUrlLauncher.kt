package com.ld.acc.core.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * 外部 URL 拉起工具
 *
 * 处理流程：
 * 1. 鸿蒙系统上的淘宝 scheme：转换为 https 链接，返回给 WebView 加载
 * 2. 其他情况：先尝试用系统打开 URL，失败则转换为 https 链接再尝试
 * 3. 如果 https 链接也打不开，返回 https 链接地址让 WebView 加载
 *
 * @see DeviceOsCompat 系统类型判断
 * @see TaobaoSchemeUtils 淘宝 scheme 转换
 */
object ExternalUrlLauncher {

    private const val TAG = "ExternalUrlLauncher"

    /**
     * 尝试拉起外部 URL
     * @param activity 用于启动 Intent 的 Activity
     * @param url 需要打开的 URL
     * @return 如果需要 WebView 加载链接，返回该链接；否则返回 null（表示已由系统处理）
     */
    fun launch(activity: Activity, url: String): String? {
        // Only a Taobao scheme on HarmonyOS skips the system intent. If conversion returns null
        // there, the original url is returned for the WebView.
        if (TaobaoSchemeUtils.isTaobaoScheme(url) && DeviceOsCompat.isHarmonyOs()) {
            // 鸿蒙系统：转为 https 链接，供 H5 页面内使用
            val httpsUrl = TaobaoSchemeUtils.convertToHttps(url)
            if (httpsUrl != null) {
                return httpsUrl
            }
        } else {
            if (startActivity(activity, url)) {
                // 系统处理成功，不需要 WebView 加载
                return null
            }
            // 系统无法处理，转成 https 再试
            val httpsUrl = TaobaoSchemeUtils.convertToHttps(url)
            if (httpsUrl != null) {
                if (startActivity(activity, httpsUrl)) {
                    return null
                }
                // https 也打不开，让 WebView 加载
                return httpsUrl
            }
        }
        // 都不是，让 WebView 加载原始 url
        return url
    }

    /**
     * 使用 Intent 打开 URL
     * @return true 如果成功启动，false 如果没有 App 可处理
     */
    private fun startActivity(activity: Activity, url: String): Boolean {
        // Only ActivityNotFoundException is caught. Other exceptions from parsing or starting
        // propagate to the caller.
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: ActivityNotFoundException) {
            LogUtils.w(TAG, "无 App 可处理: $url")
            false
        }
    }
}
