package com.ld.ldownload.callback

import com.ld.ldownload.Progress
import com.ld.ldownload.core.DownloadParam

/**
 * 下载状态监听接口
 * 提供下载各个阶段的状态变化回调
 */
interface DownloadCallback {
    
    /**
     * 下载开始回调
     * @param param 下载参数
     * @param progress 当前下载进度
     */
    fun onDownloadStarted(param: DownloadParam, progress: Progress) {}
    
    /**
     * 下载完成回调
     * @param param 下载参数
     * @param progress 最终下载进度
     * @param filePath 下载文件路径
     */
    fun onDownloadCompleted(param: DownloadParam, progress: Progress, filePath: String) {}
    
    /**
     * 下载失败回调
     * @param param 下载参数
     * @param progress 当前下载进度
     * @param error 错误信息
     */
    fun onDownloadFailed(param: DownloadParam, progress: Progress, error: Throwable) {}
    
    /**
     * 下载暂停回调
     * @param param 下载参数
     * @param progress 当前下载进度
     */
    fun onDownloadPaused(param: DownloadParam, progress: Progress) {}
    
    /**
     * 下载恢复回调
     * @param param 下载参数
     * @param progress 当前下载进度
     */
    fun onDownloadResumed(param: DownloadParam, progress: Progress) {}
    
    /**
     * 下载任务被移除回调
     * @param param 下载参数
     */
    fun onDownloadRemoved(param: DownloadParam) {}
}
