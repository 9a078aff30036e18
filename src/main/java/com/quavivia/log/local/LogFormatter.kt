package com.quavivia.log.local

import android.os.Process
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 一条日志的文本形式：时间 pid-tid 级别/tag: 内容；tag 为空时用 logger 自己的 tag
 */
internal class LogFormatter(
    private val dateFormat: SimpleDateFormat,
    private val loggerTag: String,
) {
    fun format(level: Int, tag: String, msg: String): String {
        // SimpleDateFormat 非线程安全，而加密路径会在调用方线程格式化
        val time = synchronized(dateFormat) { dateFormat.format(Date()) }
        return "$time ${Process.myPid()}-${Process.myTid()} ${levelName(level)}/${tag.ifBlank { loggerTag }}: $msg"
    }

    private fun levelName(level: Int): String = when (level) {
        2 -> "V"
        3 -> "D"
        4 -> "I"
        5 -> "W"
        6 -> "E"
        else -> "A"
    }
}
