/*
 * Holds a snapshot of download size, total size, speed and a chunked flag, and derives formatted
 * strings, a percentage and completion from these values.
 */
package com.ld.ldownload

import com.ld.ldownload.utils.formatSize
import com.ld.ldownload.utils.ratio
import java.util.Locale

/**
 * 网络下载进度封装类
 * @param downloadSize 已下载大小
 * @param totalSize 文件总大小
 */
data class Progress(
    val downloadSize: Long = 0L,
    val totalSize: Long = 0L,
    /**是否是分片下载*/
    val isChunked: Boolean = false,
    /**下载速度 字节/s*/
    val downloadSpeed: Long = 0L,
) {

    /**下载大小, 如32MB*/
    fun downloadSizeStr() = downloadSize.formatSize()

    /**总大小 格式化后 如50MB*/
    fun totalSizeStr() = totalSize.formatSize()

    /**下载速度*/
    fun downloadSpeedStr() = if (downloadSpeed > 0L) {
        "${downloadSpeed.formatSize()}/s"
    } else "0B/s"

    /**进度 xx%*/
    fun percentStr(decimal: Int = 0): String {
        val p = percent()
        // A whole-number percentage ignores decimal: 50.0 with decimal 2 gives "50%", while 12.34
        // with decimal 1 gives "12.3%". Locale.ENGLISH keeps the decimal separator a dot.
        return if (p % 1 == 0.0) {
            "%.0f".format(Locale.ENGLISH, p)
        } else {
            "%.${decimal}f".format(Locale.ENGLISH, p)
        } + "%"
    }

    /**百分比*/
    fun percent(): Double {
        // When isChunked is true, percent is always 0.0 and isCompleted is always false, whatever
        // the sizes.
        return if (isChunked) 0.0 else downloadSize.ratio(totalSize)
    }

    /**是否下载完成*/
    fun isCompleted() = !isChunked && totalSize > 0L && downloadSize >= totalSize

    override fun toString(): String {
        return "Progress(downloadSize=$downloadSize, totalSize=$totalSize, percent=${percent()}%, " +
            "speed=${downloadSpeedStr()}, isChunked=$isChunked, completed=${isCompleted()})"
    }
}
