/*
 * Builds rangeCount consecutive byte ranges over a file, keeps them in ranges and writes each one
 * to the sink.
 */
package com.ld.ldownload.core

import okio.BufferedSink

internal class RangeSplitter {
    val ranges = ArrayList<Range>()

    fun writeRanges(sink: BufferedSink, totalSize: Long, rangeCount: Long, rangeSize: Long) {
        ranges.clear()
        var start = 0L
        // Example: totalSize 10, rangeCount 3 and rangeSize 4 give the ranges 0–3, 4–7 and 8–9,
        // because the last range takes whatever remains.
        for (i in 0L..<rangeCount) {
            // 计算结束位置
            val end = if (i == rangeCount - 1) {
                // 最后一个区间，包含所有剩余部分
                totalSize - 1
            } else {
                // 其他区间，按标准大小计算
                start + rangeSize - 1
            }
            ranges.add(Range(i, start, start, end))
            start += rangeSize
        }

        ranges.forEach { it.write(sink) }
    }

}
