package com.ld.acc.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * App 通用工具
 */
object AppUtils {

    private const val TAG = "AppUtils"

    /**
     * 用外部应用（浏览器等）打开链接
     * @return 是否已成功拉起
     */
    fun toAppExternal(url: String): Boolean = try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        getAppContext().startActivity(intent)
        true
    } catch (e: Exception) {
        LogUtils.w(TAG, "无法打开外部链接: $url, ${e.message}")
        false
    }

    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
