/*
 * Starts one async worker per range in the caller's scope, with all workers sharing one semaphore
 * and one progress channel, then waits for every worker.
 */
package com.ld.ldownload.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Semaphore

internal class RangeWorkerLauncher(
    private val config: DownloadConfig,
    private val ranges: List<Range>,
    private val downloader: RangeDownloader,
    private val param: DownloadParam,
    private val channel: Channel<Long>,
) {
    suspend fun launch(scope: CoroutineScope): List<Unit> {
        // config.rangeCurrency sets the permit count: with 3 permits and 8 ranges, 8 coroutines
        // start but at most 3 download at once.
        val semaphore = Semaphore(config.rangeCurrency)
        val deferredList = ranges.map { range ->
            scope.async {
                RangeWorker(
                    semaphore = semaphore,
                    downloader = downloader,
                    range = range,
                    param = param,
                    config = config,
                    channel = channel
                ).run()
            }
        }
        return deferredList.awaitAll()
    }
}
