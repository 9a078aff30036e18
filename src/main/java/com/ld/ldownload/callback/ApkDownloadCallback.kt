package com.ld.ldownload.callback

import com.ld.ldownload.Progress
import com.ld.ldownload.core.DownloadParam

/**
 * APK下载和安装回调接口
 * 继承自基础回调接口，添加APK特有的回调方法
 */
interface ApkDownloadCallback : DownloadCallback {
    
    /**
     * APK应用安装开始
     * @param param 下载参数
     * @param filePath 安装文件路径
     */
    fun onInstallStarted(param: DownloadParam, filePath: String) {}
    
    /**
     * APK应用安装完成
     * @param param 下载参数
     * @param success 是否安装成功
     */
    fun onInstallCompleted(param: DownloadParam, success: Boolean) {}
    
    /**
     * 应用更新可用
     * @param param 下载参数
     * @param currentVersion 当前版本
     * @param newVersion 新版本
     */
    fun onAppUpdateAvailable(param: DownloadParam, currentVersion: String?, newVersion: String?) {}
    
    /**
     * 应用已启动
     * @param param 下载参数
     */
    fun onAppLaunched(param: DownloadParam) {}
}
