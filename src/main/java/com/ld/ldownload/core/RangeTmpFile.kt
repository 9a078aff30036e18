/*
 * Persists the state of a ranged download in a temp file: a fixed six-byte marker, two longs for
 * the header, then each range in turn. write sets the header and hands range output to
 * RangeSplitter. read checks the marker, restores the header and rebuilds the range list, so it
 * needs a file in the same layout. The header reuses FileRange fields, with start holding the
 * total size and end holding the range count.
 */
package com.ld.ldownload.core

import com.ld.ldownload.Progress
import com.ld.ldownload.exception.TmpFileErrorException
import java.io.File
import java.io.FileNotFoundException
import okio.ByteString.Companion.decodeHex
import okio.buffer
import okio.sink
import okio.source

internal class RangeTmpFile(val tmpFile: File) {

    val header = FileRange()

    val ranges = RangeSplitter()

    /**
     * A file counts as valid only if both its stored total size and its stored range count match
     * the expected values.
     */
    fun isValid(totalSize: Long, totalRanges: Long): Boolean =
        this.header.start == totalSize && this.header.end == totalRanges

    fun lastProgress(): Progress {

        val totalBytesCount = header.start

        val currentBytesCount = ranges.ranges.sumOf { it.completeSize() }

        return Progress(currentBytesCount, totalBytesCount)
    }

    fun read() = tmpFile.source().buffer().use {
        //文件头魔数
        val magicNumber = it.readByteString(6).hex()
        // A mismatch on the first six bytes means the file is not in this layout, so it is
        // rejected before any long is read.
        if (magicNumber != "a1b2c3d4e5f6") {
            throw TmpFileErrorException()
        }
        this.header.start = it.readLong()
        this.header.end = it.readLong()
        // The list is cleared first so repeated reads replace the ranges rather than append to
        // them.
        ranges.ranges.clear()
        // Exactly header.end ranges are read, so that count must match the number of ranges that
        // were written.
        for (index in 0 until this.header.end) {
            ranges.ranges.add(Range().read(it))
        }
    }

    fun undoneRanges(): List<Range> = ranges.ranges.filterNot {
        it.isComplete()
    }

    @Throws(FileNotFoundException::class)
    fun write(
        totalSize: Long, totalRanges: Long, rangeSize: Long
    ) = tmpFile.sink().buffer().use {
        this.header.start = totalSize
        this.header.end = totalRanges

        it.write("a1b2c3d4e5f6".decodeHex())
        it.writeLong(totalSize)
        it.writeLong(totalRanges)
        ranges.writeRanges(it, totalSize, totalRanges, rangeSize)
    }

}
