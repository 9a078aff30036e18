/*
 * Converts epoch-millisecond timestamps and full datetime strings into date-only strings, and
 * turns remaining seconds into an hours label. Each call builds its own SimpleDateFormat with the
 * default locale. The full-datetime methods parse with the yyyy-MM-dd HH:mm:ss pattern and then
 * reformat through the matching timestamp method. formatServerDateToYYYYMMDD builds on the slash
 * variant.
 */
package com.ld.acc.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    const val TIME_FORMAT_SIMPLE = "yyyy/MM/dd"
    const val TIME_FORMAT_SIMPLE_2 = "yyyy-MM-dd"
    const val TIME_FORMAT_FULL = "yyyy-MM-dd HH:mm:ss"


    /**
     * 将时间戳格式化为yyyy/MM/dd
     */
    fun formatTimeStamp_YYYYMMDD(timeStampMillis: Long): String {
        val sdf = SimpleDateFormat(TIME_FORMAT_SIMPLE, Locale.getDefault())
        return sdf.format(Date(timeStampMillis))
    }

    /**
     * 将「yyyy-MM-dd HH:mm:ss」格式的时间转换为 yyyy/MM/dd，解析失败时原样返回
     */
    fun formatFullDateTime_YYYYMMDD(fullDateTime: String): String? {
        return try {
            val fullSdf = SimpleDateFormat(TIME_FORMAT_FULL, Locale.getDefault())
            // Input whose start does not match the pattern throws ParseException, and the catch
            // returns the input unchanged.
            val date = fullSdf.parse(fullDateTime) ?: return null
            formatTimeStamp_YYYYMMDD(date.time)
        } catch (e: Exception) {
            // 解析失败，返回原字符串
            fullDateTime
        }
    }
    /**
     * 将「yyyy-MM-dd HH:mm:ss」格式的时间转换为 yyyy-MM-dd，解析失败时原样返回
     */
    fun formatFullDateTime_YYYYMMDD2(fullDateTime: String): String? {
        return try {
            val fullSdf = SimpleDateFormat(TIME_FORMAT_FULL, Locale.getDefault())
            val date = fullSdf.parse(fullDateTime) ?: return null
            formatTimeStamp_YYYYMMDD2(date.time)
        } catch (e: Exception) {
            // 解析失败，返回原字符串
            fullDateTime
        }
    }

    /**
     * 将时间戳格式化为yyyy-MM-dd
     */
    fun formatTimeStamp_YYYYMMDD2(timeStampMillis: Long): String {
        val sdf = SimpleDateFormat(TIME_FORMAT_SIMPLE_2, Locale.getDefault())
        return sdf.format(Date(timeStampMillis))
    }

    /**
     * 处理服务端原始时间字符串，只保留日期部分；为空时返回空字符串
     */
    fun formatServerDateToYYYYMMDD(dateTime: String?): String {
        if (dateTime.isNullOrBlank()) return ""

        // 1. 尝试按 yyyy-MM-dd HH:mm:ss 解析
        val dateOnly = formatFullDateTime_YYYYMMDD(dateTime)
        // A parsed value arrives as yyyy/MM/dd, while an unparsed one arrives as the original
        // text, so cutting at the first space keeps only its date part.
        if (!dateOnly.isNullOrBlank()) {
            return dateOnly.substringBefore(' ').trim() // 去掉时间部分
        }

        // 2. 兜底：直接截取原始字符串的日期部分
        return dateTime.substringBefore(' ').trim() // 去掉时间部分
    }


    /**
     * 将剩余秒数格式化为向上取整的小时数
     */
    fun formatDuration(seconds: Long): String {
        if (seconds <= 0) return "已过期"
        // Adding 3599 before integer division rounds up: 1 second gives 1 hour, 3600 gives 1, and
        // 3601 gives 2.
        val hours = (seconds + 3599) / 3600
        return "剩余 ${hours} 小时"
    }

}
