/*
 * Downloads a response into a shadow file beside the target, or skips the transfer when the target
 * already exists with exactly the response's content length. download resolves both files, lets
 * prepareFiles create the directory and decide completeness, sets the inherited totalSize,
 * downloadedSize and chunked values, checks free space, then passes the body to ShadowFileRename
 * inside a child coroutine scope. The response is closed on every path, including failure.
 */
package com.ld.ldownload.core

import com.ld.ldownload.exception.DownloadOutOfSpaceException
import com.ld.ldownload.utils.closeQuietly
import com.ld.ldownload.utils.contentLength
import com.ld.ldownload.utils.getFreeSpaceBytes
import com.ld.ldownload.utils.isChunked
import com.ld.ldownload.utils.isDataDirSpaceEnough
import com.ld.ldownload.utils.recreate
import com.ld.ldownload.utils.shadow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.File

internal class NormalDownloader(coroutineScope: CoroutineScope) : BaseDownloader(coroutineScope) {
    internal lateinit var file: File
    internal lateinit var shadowFile: File
    private var fileComplete: Boolean = false
    override suspend fun download(downloadParam: DownloadParam, downloadConfig: DownloadConfig, response: Response) {
        try {
            file = downloadParam.file()
            shadowFile = file.shadow()
            val thisContentLength = response.contentLength()
            val thisChunked = response.isChunked
            prepareFiles(downloadParam, thisContentLength)
            // When complete, both sizes equal the content length (for example 1024 and 1024), so
            // progress reads as finished without any transfer.
            if (fileComplete) {
                totalSize = thisContentLength
                downloadedSize = thisContentLength
                chunked = thisChunked
            } else {
                totalSize = thisContentLength
                downloadedSize = 0
                chunked = thisChunked
                // Fails before anything is written when free space for the shadow file is below
                // totalSize.
                if (!shadowFile.isDataDirSpaceEnough(totalSize)) {
                    throw DownloadOutOfSpaceException(totalSize, shadowFile.getFreeSpaceBytes())
                }
                //需要下载
                coroutineScope { ShadowFileRename(this@NormalDownloader, response.body!!).rename(this) }
            }
        } finally {
            response.closeQuietly()
        }
    }

    // 将响应体写入影子文件
    private suspend fun startDownload(body: ResponseBody) {
        coroutineScope {
            body.byteStream().use { input ->
                shadowFile.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var read = input.read(buffer)
                    // read returns -1 at end of stream, which ends the loop, and each chunk's byte
                    // count is added to downloadedSize as it is written.
                    while (read >= 0) {
                        output.write(buffer, 0, read)
                        downloadedSize += read
                        read = input.read(buffer)
                    }
                }
            }
        }
    }

    override fun file(): File? {
        // Null until download has assigned shadowFile, so callers can ask before any download has
        // started.
        return if (this::shadowFile.isInitialized) shadowFile else null
    }

    // 准备文件
    private fun prepareFiles(param: DownloadParam, contentLength: Long) {
        param.dir().let {
            if (!it.exists() || !it.isDirectory) {
                it.mkdirs()
            }
        }
        // 文件已下载 长度也相等，一次请求就返回，不再请求下载
        fileComplete = false
        if (file.exists()) {
            // 文件已经下载完成
            if (file.length() == contentLength) {
                fileComplete = true
                return
            }
            // A target whose length differs is deleted and the shadow file is recreated, so the
            // transfer restarts from zero.
            file.delete()
        }
        shadowFile.recreate()
    }
}
