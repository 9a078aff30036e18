@file:JvmName("DownloadModelKt")

package com.ld.ldownload.database

import com.ld.ldownload.Progress
import com.ld.ldownload.State
import com.ld.ldownload.ApkState
import com.ld.ldownload.core.ApkDownloadTask
import com.ld.ldownload.core.StateHolder

/**
 * 扩展：转换为 [ApkState]
 */
internal fun DownloadModel.toApkState(stateHolder: ApkDownloadTask.ApkStateHolder): ApkState {
    return when (status) {
        //0未知状态、1等待中、2下载中、3已暂停、4失败、5下载成功、6已打开、7待更新
        1 -> stateHolder.createWaiting(Progress(downloadedBytes, totalBytes, isChunked))
        // A record saved as downloading (2) is restored as stopped, the same as 3, so no
        // Downloading state is ever built from the database.
        2 -> stateHolder.createStopped(Progress(downloadedBytes, totalBytes, isChunked))
        3 -> stateHolder.createStopped(Progress(downloadedBytes, totalBytes, isChunked))
        4 -> stateHolder.createFailed(Progress(downloadedBytes, totalBytes, isChunked))
        5 -> stateHolder.createSucceed(Progress(downloadedBytes, totalBytes, isChunked))
        // Open and Update carry no progress; the stored byte counts are dropped.
        6 -> stateHolder.createOpen()
        7 -> stateHolder.createUpdate()
        else -> stateHolder.createNone()
    }
}

/**
 * 扩展：转换为 [State]
 */
internal fun DownloadModel.toState(stateHolder: StateHolder): State {
    // Unlike toApkState, codes 6 and 7 fall to None here, and every result goes through
    // updateState.
    return when (status) {
        //0未知状态、1等待中、2下载中、3已暂停、4失败、5下载成功
        1 -> stateHolder.updateState(
            stateHolder.createWaiting(Progress(downloadedBytes, totalBytes, isChunked))
        )
        2 -> stateHolder.updateState(
            stateHolder.createStopped(Progress(downloadedBytes, totalBytes, isChunked))
        )
        3 -> stateHolder.updateState(
            stateHolder.createStopped(Progress(downloadedBytes, totalBytes, isChunked))
        )
        4 -> stateHolder.updateState(
            stateHolder.createFailed(Progress(downloadedBytes, totalBytes, isChunked))
        )
        5 -> stateHolder.updateState(
            stateHolder.createSucceed(Progress(downloadedBytes, totalBytes, isChunked))
        )
        else -> stateHolder.updateState(stateHolder.createNone())

    }
}
