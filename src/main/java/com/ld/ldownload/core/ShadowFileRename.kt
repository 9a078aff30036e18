/*
 * Streams a response body into the downloader's shadow file on the IO dispatcher and adds each
 * chunk's size to downloadedSize. The shadow file becomes the target file only if the scope is
 * still active afterwards.
 */
package com.ld.ldownload.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import okhttp3.ResponseBody
import okio.buffer
import okio.sink

/**
 * 影子文件重命名
 */
internal class ShadowFileRename(
    private val downloader: NormalDownloader,
    private val body: ResponseBody
) {

    suspend fun rename(scope: CoroutineScope) {
        scope.async(Dispatchers.IO) {
            val source = body.source()
            val sink = downloader.shadowFile.sink().buffer()
            try {

            var readSize = source.read(sink.buffer, DEFAULT_BUFFER_SIZE.toLong())

            // The loop ends at end of stream, where read returns -1, or when the coroutine is
            // cancelled.
            while (isActive && readSize != -1L) {

                downloader.downloadedSize += readSize

                readSize = source.read(sink.buffer, DEFAULT_BUFFER_SIZE.toLong())

                sink.flush()
            }

            sink.flush()
            } finally {
                // Both the file sink and the response body are closed, even when reading throws.
                sink.close()
                body.close()
            }
        }.await()

        // A cancelled scope skips the rename, so partial data stays in the shadow file.
        if (scope.isActive) {
            downloader.shadowFile.renameTo(downloader.file)
        }
    }
}
