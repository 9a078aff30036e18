/*
 * Rebuilds in-memory download states from stored DownloadModel rows, with one function for each
 * state family. Each function maps the row's status code to a factory call on the given holder and
 * packs the stored byte counts into a Progress. toApkState only creates the state, while toState
 * also passes it to updateState so the holder adopts it. A row saved while downloading comes back
 * as stopped in both.
 */
@file:JvmName("DownloadModelKt")

package com.ld.ldownload.database

import com.ld.ldownload.DOWNLOAD_STATE_DOWNLOADING
import com.ld.ldownload.DOWNLOAD_STATE_FAILED
import com.ld.ldownload.DOWNLOAD_STATE_OPEN
import com.ld.ldownload.DOWNLOAD_STATE_STOPPED
import com.ld.ldownload.DOWNLOAD_STATE_SUCCEED
import com.ld.ldownload.DOWNLOAD_STATE_UPDATE
import com.ld.ldownload.DOWNLOAD_STATE_WAITING
import com.ld.ldownload.Progress
import com.ld.ldownload.State
import com.ld.ldownload.ApkState
import com.ld.ldownload.core.ApkDownloadTask
import com.ld.ldownload.core.StateHolder

/**
 * 扩展：转换为 [ApkState]
 */
internal fun DownloadModel.toApkState(stateHolder: ApkDownloadTask.ApkStateHolder): ApkState {
    // A status of 0, or any code outside the listed constants, falls through to createNone; Open
    // and Update carry no progress.
    return when (status) {
        //0未知状态、1等待中、2下载中、3已暂停、4失败、5下载成功、6已打开、7待更新
        DOWNLOAD_STATE_WAITING -> stateHolder.createWaiting(Progress(downloadedBytes, totalBytes, isChunked))
        // A stored downloading row is restored as stopped with its saved progress; for example,
        // 300 of 1000 bytes becomes a stopped state with Progress(300, 1000, isChunked).
        DOWNLOAD_STATE_DOWNLOADING -> stateHolder.createStopped(Progress(downloadedBytes, totalBytes, isChunked))
        DOWNLOAD_STATE_STOPPED -> stateHolder.createStopped(Progress(downloadedBytes, totalBytes, isChunked))
        DOWNLOAD_STATE_FAILED -> stateHolder.createFailed(Progress(downloadedBytes, totalBytes, isChunked))
        DOWNLOAD_STATE_SUCCEED -> stateHolder.createSucceed(Progress(downloadedBytes, totalBytes, isChunked))
        DOWNLOAD_STATE_OPEN -> stateHolder.createOpen()
        DOWNLOAD_STATE_UPDATE -> stateHolder.createUpdate()
        else -> stateHolder.createNone()
    }
}

/**
 * 扩展：转换为 [State]
 */
internal fun DownloadModel.toState(stateHolder: StateHolder): State {
    // There are no cases for the open or update codes, so those rows become None here, as unknown
    // codes do.
    return when (status) {
        //0未知状态、1等待中、2下载中、3已暂停、4失败、5下载成功
        DOWNLOAD_STATE_WAITING -> stateHolder.updateState(
            stateHolder.createWaiting(Progress(downloadedBytes, totalBytes, isChunked))
        )
        // This is the same downloading-to-stopped mapping as in toApkState, but the result is also
        // stored in the holder.
        DOWNLOAD_STATE_DOWNLOADING -> stateHolder.updateState(
            stateHolder.createStopped(Progress(downloadedBytes, totalBytes, isChunked))
        )
        DOWNLOAD_STATE_STOPPED -> stateHolder.updateState(
            stateHolder.createStopped(Progress(downloadedBytes, totalBytes, isChunked))
        )
        DOWNLOAD_STATE_FAILED -> stateHolder.updateState(
            stateHolder.createFailed(Progress(downloadedBytes, totalBytes, isChunked))
        )
        DOWNLOAD_STATE_SUCCEED -> stateHolder.updateState(
            stateHolder.createSucceed(Progress(downloadedBytes, totalBytes, isChunked))
        )
        else -> stateHolder.updateState(stateHolder.createNone())

    }
}
