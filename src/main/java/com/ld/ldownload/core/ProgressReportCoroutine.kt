/*
 * Answers progress queries as an actor: for each QueryProgress received, it refreshes the
 * downloader's speed, then completes that query's deferred with a Progress snapshot.
 */
package com.ld.ldownload.core

import com.ld.ldownload.Progress
import kotlinx.coroutines.channels.ActorScope

internal suspend fun ActorScope<QueryProgress>.reportProgress(downloader: BaseDownloader) {
    for (actor in channel) {
        downloader.updateSpeed()
        val progress = Progress(
            downloader.downloadedSize,
            downloader.totalSize,
            downloader.chunked,
            downloader.speed
        )
        actor.completableDeferred.complete(progress)
    }
}
