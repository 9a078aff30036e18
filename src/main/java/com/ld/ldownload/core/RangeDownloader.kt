package com.ld.ldownload.core

import com.ld.ldownload.exception.DownloadOutOfSpaceException
import com.ld.ldownload.exception.HttpException
import com.ld.ldownload.utils.calcRanges
import com.ld.ldownload.utils.closeQuietly
import com.ld.ldownload.utils.contentLength
import com.ld.ldownload.utils.getFreeSpaceBytes
import com.ld.ldownload.utils.isDataDirSpaceEnough
import com.ld.ldownload.utils.log
import com.ld.ldownload.utils.recreate
import com.ld.ldownload.utils.shadow
import com.ld.ldownload.utils.tmp
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Response

/**
 * 分段下载器：服务器支持 Range 时使用。
 *
 * 数据写入影子文件（xxx.download），各段进度记录在临时文件（xxx.tmp，见 [RangeTmpFile]）。
 * 暂停或失败后再次下载时，从临时文件中读出各段进度，只请求未完成的部分（Range: bytes=current-end）。
 * 全部完成后影子文件改名为目标文件，删除临时文件。
 */
internal class RangeDownloader(coroutineScope: CoroutineScope) : BaseDownloader(coroutineScope) {
    lateinit var file: File
    lateinit var shadowFile: File
    lateinit var tmpFile: File
    lateinit var rangeTmpFile: RangeTmpFile

    override suspend fun download(downloadParam: DownloadParam, downloadConfig: DownloadConfig, response: Response) {
        try {
            file = downloadParam.file()
            shadowFile = file.shadow()
            tmpFile = file.tmp()
            rangeTmpFile = RangeTmpFile(tmpFile)
            val contentLength = response.contentLength()
            val rangeCount = response.calcRanges(downloadConfig.rangeSize)
            downloadParam.dir().mkdirs()

            if (file.exists() && file.length() == contentLength && !tmpFile.exists()) {
                // 已下载完成
                totalSize = contentLength
                downloadedSize = contentLength
                return
            }
            if (!resumable(contentLength, rangeCount)) {
                if (!file.parentFile!!.isDataDirSpaceEnough(contentLength)) {
                    throw DownloadOutOfSpaceException(contentLength, file.parentFile!!.getFreeSpaceBytes())
                }
                file.delete()
                shadowFile.recreate(contentLength)
                tmpFile.recreate()
                rangeTmpFile.write(contentLength, rangeCount, downloadConfig.rangeSize)
            }
            totalSize = contentLength
            downloadedSize = rangeTmpFile.lastProgress().downloadSize
            chunked = false
            log("Range download ${downloadParam.url}: $rangeCount range(s), resume from $downloadedSize")
        } finally {
            // 探测请求只用来读长度，各段数据另行请求
            response.closeQuietly()
        }
        coroutineScope {
            DownloadFinalizer(this@RangeDownloader, downloadParam, downloadConfig, response).finalize(this)
        }
    }

    private fun resumable(contentLength: Long, rangeCount: Long): Boolean {
        if (!shadowFile.exists() || !tmpFile.exists() || shadowFile.length() != contentLength) return false
        return try {
            rangeTmpFile.read()
            rangeTmpFile.isValid(contentLength, rangeCount)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 下载一段：从 range.current 续传到 range.end，每写一块就把进度记入临时文件并发到 channel
     */
    suspend fun downloadRange(range: Range, param: DownloadParam, config: DownloadConfig, channel: Channel<Long>) {
        val response = config.request(param.url, mapOf("Range" to "bytes=${range.current}-${range.end}"))
        try {
            if (response.code != 206) {
                throw HttpException(response.code, response.message)
            }
            val body = response.body ?: throw IOException("Response body is null (code=${response.code})")
            RandomAccessFile(shadowFile, "rw").use { data ->
                RandomAccessFile(tmpFile, "rw").use { progress ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (range.current <= range.end) {
                            coroutineContext.ensureActive()
                            val wanted = minOf(buffer.size.toLong(), range.end - range.current + 1).toInt()
                            val read = input.read(buffer, 0, wanted)
                            if (read < 0) break
                            data.seek(range.current)
                            data.write(buffer, 0, read)
                            range.current += read
                            progress.seek(RANGE_TABLE_OFFSET + range.index * Range.SIZE + CURRENT_OFFSET)
                            progress.writeLong(range.current)
                            channel.send(read.toLong())
                        }
                    }
                }
            }
        } finally {
            response.closeQuietly()
        }
    }

    override fun file(): File? = if (this::shadowFile.isInitialized) shadowFile else null

    private companion object {
        /** 魔数 6 字节 + 总长度 8 字节 + 段数 8 字节 */
        const val RANGE_TABLE_OFFSET = 22L

        /** 段记录中 current 的偏移：index、start 之后 */
        const val CURRENT_OFFSET = 16L
    }
}
