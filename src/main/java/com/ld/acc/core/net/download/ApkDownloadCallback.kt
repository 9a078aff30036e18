package com.ld.acc.core.net.download

/**
 * 下载回调接口
 */
interface ApkDownloadCallback {
    /**
     * 下载进度回调
     * @param downloaded 当前下载字节数
     * @param total 总字节数
     */
    fun onProgress(downloaded: Long, total: Long)

    /**
     * 下载成功回调
     * @param filePath 下载文件保存路径
     */
    fun onSuccess(filePath: String)

    /**
     * 下载失败回调
     * @param error 错误信息
     */
    fun onError(error: String)
}
