package com.ld.monitor

import java.io.File
import java.io.IOException

/**
 * 日志源接口：定义如何获取日志字节数据或日志文件。
 */
interface LogSource {

    /**
     * 通道名称（如 "xlog", "exception"）。
     */
    val name: String

    /**
     * 获取日志原始字节数据，无数据时返回 null。
     */
    @Throws(IOException::class)
    fun getLogBytes(): ByteArray?

    /**
     * 获取日志文件，无文件时返回 null。
     */
    fun getLogFile(): File?
}
