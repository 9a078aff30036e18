package com.ld.ldownload.core

import okhttp3.Response

class DownloadTaskAction(private val task: BaseDownloadTask, private val response: Response) {
    /**
     * A null result means no download ran; Unit means download returned normally.
     */
    suspend operator fun invoke(): Unit? {
        // Without a downloader there is nothing to run
        val downloader = task.downloader ?: return null
        downloader.download(task.param, task.config, response)
        return Unit
    }
}
