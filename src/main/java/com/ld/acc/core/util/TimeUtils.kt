package com.ld.acc.core.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * 时间工具，时间戳均为毫秒
 */
object TimeUtils {

    /** 服务器时间所在时区 */
    private val SERVER_TIME_ZONE: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")

    private val DATE_PATTERNS = listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")

    /**
     * 日期字符串转时间戳，无法解析时返回 0
     */
    fun convertDateToTimestamp(date: String?): Long {
        if (date.isNullOrBlank()) return 0L
        for (pattern in DATE_PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.getDefault()).apply { isLenient = false }
            val parsed = try {
                format.parse(date.trim())
            } catch (e: Exception) {
                null
            }
            if (parsed != null) return parsed.time
        }
        return 0L
    }

    fun formatTimeStamp_HHmm(timestamp: Long): String = format(timestamp, "HH:mm")

    fun formatTimeStamp_YYYddMM_point(timestamp: Long): String = format(timestamp, "yyyy.MM.dd")

    /** 是否为本地时区的今天 */
    fun isToday(timestamp: Long): Boolean =
        isSameDay(timestamp, System.currentTimeMillis(), TimeZone.getDefault())

    /** 按服务器时区判断两个时间戳是否在同一自然日 */
    fun isTodayServer(timestamp: Long, currentTimestamp: Long): Boolean =
        isSameDay(timestamp, currentTimestamp, SERVER_TIME_ZONE)

    private fun isSameDay(first: Long, second: Long, timeZone: TimeZone): Boolean {
        val a = Calendar.getInstance(timeZone).apply { timeInMillis = first }
        val b = Calendar.getInstance(timeZone).apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    private fun format(timestamp: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(timestamp)
}
