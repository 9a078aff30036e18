package com.ld.ldownload.core

import android.os.Environment
import java.io.File

/**
 * 下载默认值
 */
internal object Default {
    /**
     * 默认保存目录：应用专属外部存储的 Download 目录，不可用时为 filesDir/download
     */
    val DEFAULT_SAVE_PATH: String
        get() {
            val context = ContextHolder.context
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "download")
            return dir.path
        }

    /**
     * 首次请求带上 Range，服务器返回 206 即说明支持分段下载
     */
    val RANGE_CHECK_HEADER: Map<String, String> = mapOf("Range" to "bytes=0-")
}
