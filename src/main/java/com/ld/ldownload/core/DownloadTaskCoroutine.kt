/*
 * Runs one download task from start to end inside a coroutine scope. It optionally checks the
 * network, sends a first request with the range-check header and fills in the save name and path.
 * It creates the downloader once, then runs DownloadTaskAction on the IO dispatcher and reports
 * success or failure to the task and to any notification integration. The response is closed in
 * every outcome, and the shared active-download counter goes up only once the response is usable.
 */
package com.ld.ldownload.core

import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.exception.HttpException
import com.ld.ldownload.utils.closeQuietly
import com.ld.ldownload.utils.exFiltrate
import com.ld.ldownload.utils.fileName
import com.ld.ldownload.utils.getFileExtension
import com.ld.ldownload.utils.hasFileExtension
import com.ld.ldownload.utils.log
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.downloadTaskCoroutine(task: BaseDownloadTask) {
    // 网络可用检查（受开关控制）
    if (task.config.enableNetworkCheck) {
        with(task.config.networkChecker) {
            // When the network is unavailable, the failure handler gets a bare Exception and this
            // checker, and the task errors out before any request is made.
            if (!isNetworkAvailable()) {
                val exception = Exception()
                task.config.failureHandler.handleFailure(task.param.url, exception, this)
                task.onError(exception.exFiltrate(task.downloader?.file()))
                "Network check passed: networkAvailable false!".log()
                return
            }
        }
    }
    val response = task.config.request(
        task.param.url,
        Default.RANGE_CHECK_HEADER
    )
    // Only undo the active-download count if it was actually raised
    var counted = false
    try {
        // A non-success status becomes HttpException, so it takes the same failure path as any
        // other error below.
        if (!response.isSuccessful) throw HttpException(
            response.code,
            response.message,
        )
        response.body ?: throw IOException("Response body is null (code=${response.code})")
        val count = LDownloadManager._hasActiveDownloads
        count.value++
        counted = true
        // With no save name, the name comes from the response; a given name gets the response's
        // extension only if it has none, e.g. "report" becomes "report.pdf".
        if (task.param.saveName.isEmpty()) {
            task.param.saveName = response.fileName()
        } else {
            if (!task.param.saveName.hasFileExtension()) {
                val fileExtension = response.getFileExtension()
                if (fileExtension.isNotEmpty())
                    task.param.saveName = task.param.saveName + fileExtension
            }
        }
        if (task.param.savePath.isEmpty()) {
            task.param.savePath = Default.DEFAULT_SAVE_PATH
        }

        // A task that already has a downloader keeps it and its progress; a new one is seeded from
        // buildProgress before being attached.
        if (task.downloader == null) {
            val downloader = task.config.dispatcher.dispatch(task, response)
            with(task.buildProgress()) {
                downloader.initProgress(downloadSize, totalSize, isChunked)
            }
            task.setDownloader(downloader)
        }
        task.onDownloading()
        task.notificationIntegration?.onDownloadStarted(task)
        // await suspends here until the action ends and rethrows its exception into the catch
        // below.
        val job = async(Dispatchers.IO) { DownloadTaskAction(task, response)() }
        job.await()
        task.onSucceed()
        task.notificationIntegration?.onDownloadSuccess(task)
    } catch (e: Exception) {
        // Cancellation skips the failure handler and onError, but the finally block still closes
        // the response and restores the counter.
        if (e is CancellationException) return
        e.log()

        task.config.failureHandler.handleFailure(
            task.param.url,
            e,
            task.config.networkChecker
        )
        task.onError(e.exFiltrate(task.downloader?.file()))
        task.notificationIntegration?.onDownloadFailed(task, e)
    } finally {
        response.closeQuietly()
        if (counted) {
            val count = LDownloadManager._hasActiveDownloads
            count.value--
        }
    }
}
