/*
 * Picks RangeDownloader when the config allows it and the response supports ranges, otherwise
 * NormalDownloader, each on the task's scope.
 */
package com.ld.ldownload.core

import com.ld.ldownload.utils.isSupportRange
import okhttp3.Response

object DefaultDownloadDispatcher : DownloadDispatcher {
    override fun dispatch(downloadTask: BaseDownloadTask, resp: Response): Downloader {
        if (!downloadTask.config.disableRangeDownload && resp.isSupportRange()) {
            return RangeDownloader(downloadTask.coroutineScope)
        }
        return NormalDownloader(downloadTask.coroutineScope)
    }
}
