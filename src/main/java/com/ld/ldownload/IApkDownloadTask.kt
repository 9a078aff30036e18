/*
 * Extends the base download task with APK-specific data: the download url, the package name, and
 * an optional version name, display name and avatar. It also adds the app state, which can be read
 * once through the stateApk property or watched as a StateFlow sampled every interval ms, and
 * install and open actions. updateInfo suspends and returns the resulting ApkState.
 */
package com.ld.ldownload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Apk下载任务接口
 * 继承至[IBaseDownloadTask]写一些专门针对Apk的方法
 */
interface IApkDownloadTask : IBaseDownloadTask {

    /**下载地址*/
    val url: String
    val packageName: String
    val versionName: String?
    val name: String?
    val avatar: String?

    suspend fun updateInfo(
        url: String? = null,
        versionName: String? = null,
        name: String? = null,
        avatar: String? = null,
        extra1: String? = null,
        extra2: String? = null,
    ): ApkState

    /**
     * 监测Apk应用[ApkState]状态
     * @param interval 监测间隔时间
     * @param initScope 默认初始化状态的[CoroutineScope]
     */
    fun stateApk(
        interval: Long = 200L,
        initScope: CoroutineScope? = null,
    ): StateFlow<ApkState>

    /**
     * 当前Apk应用[ApkState]
     */
    val stateApk: ApkState
    fun install()

    /**
     * Apk是否被打开
     */
    val isOpened: Boolean
    /**
     * 自身所关联的apk应用是否有最新更新
     * 有更新版本即为true
     */
    val isUpdated: Boolean

    fun openApk()
}
