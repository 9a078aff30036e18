package com.ld.ldownload.core

import okhttp3.Response

/**
 * 下载任务调度器
 *
 * 根据响应和配置，调度并创建对应的下载器。
 */
interface DownloadDispatcher {
    /**
     * 调度并创建下载器
     *
     * @param downloadTask 下载任务
     * @param resp 响应
     * @return 下载器
     */
    fun dispatch(downloadTask: BaseDownloadTask, resp: Response): Downloader
}
