/*
 * Adds every byte count received on the channel to downloader.downloadedSize until the channel is
 * closed and drained.
 */
package com.ld.ldownload.core

import kotlinx.coroutines.channels.Channel

internal class ProgressCollector(
    private val channel: Channel<Long>,
    private val downloader: RangeDownloader,
) {
    suspend fun collect() {
        for (value in channel) {
            downloader.downloadedSize += value
        }
    }
}
