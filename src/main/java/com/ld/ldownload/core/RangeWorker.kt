/*
 * Downloads one range while holding a permit from a shared semaphore, which caps how many ranges
 * run at once; the permit is released even if the download throws.
 */
package com.ld.ldownload.core

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Semaphore

internal class RangeWorker(
    private val semaphore: Semaphore,
    private val downloader: RangeDownloader,
    private val range: Range,
    private val param: DownloadParam,
    private val config: DownloadConfig,
    private val channel: Channel<Long>,
) {
    suspend fun run() {
        semaphore.acquire()
        try {
            downloader.downloadRange(range, param, config, channel)
        } finally {
            semaphore.release()
        }
    }
}
