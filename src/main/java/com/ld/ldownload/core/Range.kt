package com.ld.ldownload.core

import okio.BufferedSink
import okio.BufferedSource

/**
 * 分段下载的一段：[start, end] 闭区间，current 为下一个要写的位置。
 * 在临时文件中每段占 [SIZE] 字节：index、start、current、end 各 8 字节。
 */
class Range(
    var index: Long = 0L,
    var start: Long = 0L,
    var current: Long = 0L,
    var end: Long = 0L,
) {
    fun isComplete(): Boolean = current > end

    /** 已下载的字节数 */
    fun completeSize(): Long = current - start

    fun write(sink: BufferedSink): Range = apply {
        sink.writeLong(index)
        sink.writeLong(start)
        sink.writeLong(current)
        sink.writeLong(end)
    }

    fun read(source: BufferedSource): Range = apply {
        index = source.readLong()
        start = source.readLong()
        current = source.readLong()
        end = source.readLong()
    }

    companion object {
        const val SIZE = 32L
    }
}
