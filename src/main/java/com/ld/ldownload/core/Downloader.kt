package com.ld.ldownload.core

import com.ld.ldownload.Progress
import java.io.File
import kotlinx.coroutines.channels.SendChannel
import okhttp3.Response

/**
 * 下载器接口
 * @description: 定义下载操作的基本接口
 */
interface Downloader {

    /**
     * 进度消息 Actor
     */
    var actor: SendChannel<QueryProgress>

    /**
     * 初始化下载进度
     * @param downloadedSize 已下载字节数
     * @param totalSize 文件总字节数
     * @param isChunked 是否为 chunked 响应
     */
    fun initProgress(downloadedSize: Long, totalSize: Long, isChunked: Boolean)

    /**
     * 下载
     * @param downloadParam 下载参数
     * @param downloadConfig 下载配置
     * @param response 响应
     */
    suspend fun download(
        downloadParam: DownloadParam,
        downloadConfig: DownloadConfig,
        response: Response
    )

    /**
     * 返回文件对象
     */
    fun file(): File?

    /**
     * 返回当前进度
     */
    fun currentProgress(): Progress

    /**
     * 查询当前进度
     * @return 当前下载进度
     */
    suspend fun queryProgress(): Progress
}
