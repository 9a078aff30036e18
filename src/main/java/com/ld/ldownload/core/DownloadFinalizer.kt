/*
 * Downloads the ranges that are still undone for one file, then commits the file. Range workers
 * send byte counts through a channel to a collector coroutine, which adds them to
 * downloader.downloadedSize. The finally block closes the channel and joins the collector, so the
 * collector drains and stops even when a worker fails. Afterwards, an unfinished range, a failed
 * rename of the shadow file or a failed validation throws IllegalStateException.
 */
package com.ld.ldownload.core

import com.ld.ldownload.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.Response

internal class DownloadFinalizer(
    private val downloader: RangeDownloader,
    private val param: DownloadParam,
    private val config: DownloadConfig,
    private val response: Response,
) {
    suspend fun finalize(scope: CoroutineScope): Boolean {
        // Open progress channel and start collector.
        val channel = Channel<Long>(capacity = 64)
        val collectorJob = scope.launch {
            ProgressCollector(channel, downloader).collect()
        }

        try {
            val ranges = downloader.rangeTmpFile.undoneRanges()
            coroutineScope {
                RangeWorkerLauncher(
                    config = config,
                    ranges = ranges,
                    downloader = downloader,
                    param = param,
                    channel = channel
                ).launch(this)
            }
        } finally {
            channel.close()
            collectorJob.join()
        }

        // Re-reads the range record so the completeness check reflects what the workers did, not
        // the list taken before they ran.
        downloader.rangeTmpFile.read()
        val unfinishedRanges = downloader.rangeTmpFile.undoneRanges()
        log("Range download completion check for ${param.url}: remaining ranges=${unfinishedRanges.size}")
        if (unfinishedRanges.isNotEmpty()) {
            throw IllegalStateException("Download incomplete: ${unfinishedRanges.size} range(s) unfinished")
        }
        val tmpFile = downloader.shadowFile
        val file = downloader.file
        if (!tmpFile.renameTo(file)) {
            throw IllegalStateException("Failed to finalize download file: ${file.absolutePath}")
        }
        if (!config.validator.validate(downloader.file, param, response)) {
            log("Range download validation failed for ${param.url}")
            throw IllegalStateException("Downloaded file validation failed")
        }
        // The result only tells whether deleting downloader.tmpFile succeeded; earlier failures
        // throw instead.
        return downloader.tmpFile.delete()
    }
}
