/*
 * Turns a live download state plus its DownloadParam into a DownloadModel row for the DAO. Two
 * overloads, one for ApkState and one for State, copy the file location, URL and metadata from the
 * param, take the byte counts from the state's progress, and encode the state's subclass as the
 * stored status code. Initializing is saved as the none code, so a row is never restored as
 * initializing.
 */
@file:JvmName("StateExtKt")

package com.ld.ldownload.database

import com.ld.ldownload.ApkState
import com.ld.ldownload.DOWNLOAD_STATE_DOWNLOADING
import com.ld.ldownload.DOWNLOAD_STATE_FAILED
import com.ld.ldownload.DOWNLOAD_STATE_NONE
import com.ld.ldownload.DOWNLOAD_STATE_OPEN
import com.ld.ldownload.DOWNLOAD_STATE_STOPPED
import com.ld.ldownload.DOWNLOAD_STATE_SUCCEED
import com.ld.ldownload.DOWNLOAD_STATE_UPDATE
import com.ld.ldownload.DOWNLOAD_STATE_WAITING
import com.ld.ldownload.State
import com.ld.ldownload.core.DownloadParam

/**
 * 扩展：创建下载信息类
 */
@Suppress("KotlinConstantConditions")
fun ApkState.toDownloadModel(param: DownloadParam): DownloadModel {
    // Rows are keyed by param.tag(), so two params with the same tag read and write one row.
    val tag = param.tag()
    val fileName = param.saveName
    val filePath = param.savePath
    val url = param.url
    val downloadedBytes = progress.downloadSize
    val totalBytes = progress.totalSize
    val isChunked = progress.isChunked
    // The when has no else branch, so adding a subclass to ApkState stops compilation until the
    // new subclass is mapped here.
    val status: Int = when (this) {
        //0未知状态、1等待中、2下载中、3已暂停、4失败、5下载成功、6已打开、7待更新
        is ApkState.None -> DOWNLOAD_STATE_NONE
        is ApkState.Initializing -> DOWNLOAD_STATE_NONE
        is ApkState.Waiting -> DOWNLOAD_STATE_WAITING
        is ApkState.Downloading -> DOWNLOAD_STATE_DOWNLOADING
        is ApkState.Stopped -> DOWNLOAD_STATE_STOPPED
        is ApkState.Failed -> DOWNLOAD_STATE_FAILED
        is ApkState.Succeed -> DOWNLOAD_STATE_SUCCEED
        is ApkState.Open -> DOWNLOAD_STATE_OPEN
        is ApkState.Update -> DOWNLOAD_STATE_UPDATE
    }
    val packageName = param.packageName
    val name = param.name
    val avatar = param.avatar
    val versionName = param.versionName
    val extra1 = param.extra1
    val extra2 = param.extra2
    // An empty downloadId is stored as null: "" becomes null while "abc" stays "abc", which
    // matches the null held by rows migrated from version 2.
    val downloadId = param.downloadId.let { it.ifEmpty { null } }

    // timestamp is not passed, so it defaults to the time of this call rather than the row's first
    // creation.
    return DownloadModel(
        tag = tag,
        fileName = fileName,
        filePath = filePath,
        url = url,
        downloadedBytes = downloadedBytes,
        totalBytes = totalBytes,
        isChunked = isChunked,
        status = status,
        packageName = packageName,
        name = name,
        avatar = avatar,
        versionName = versionName,
        extra1 = extra1,
        extra2 = extra2,
        downloadId = downloadId,

        )
}

/**
 * 扩展：创建下载信息类
 */
@Suppress("KotlinConstantConditions")
fun State.toDownloadModel(param: DownloadParam): DownloadModel {
    val tag = param.tag()
    val fileName = param.saveName
    val filePath = param.savePath
    val url = param.url
    val downloadedBytes = progress.downloadSize
    val totalBytes = progress.totalSize
    val isChunked = progress.isChunked
    // This overload only yields codes up to succeed; the open and update codes come only from the
    // ApkState version.
    val status: Int = when (this) {
        //0未知状态、1等待中、2下载中、3已暂停、4失败、5下载成功
        is State.None -> DOWNLOAD_STATE_NONE
        is State.Initializing -> DOWNLOAD_STATE_NONE
        is State.Waiting -> DOWNLOAD_STATE_WAITING
        is State.Downloading -> DOWNLOAD_STATE_DOWNLOADING
        is State.Stopped -> DOWNLOAD_STATE_STOPPED
        is State.Failed -> DOWNLOAD_STATE_FAILED
        is State.Succeed -> DOWNLOAD_STATE_SUCCEED
    }
    val packageName = param.packageName
    val name = param.name
    val avatar = param.avatar
    val versionName = param.versionName
    val extra1 = param.extra1
    val extra2 = param.extra2
    val downloadId = param.downloadId.let { it.ifEmpty { null } }

    // The fields are mapped the same way as in the ApkState overload, so rows from either overload
    // look alike to the DAO queries.
    return DownloadModel(
        tag = tag,
        fileName = fileName,
        filePath = filePath,
        url = url,
        downloadedBytes = downloadedBytes,
        totalBytes = totalBytes,
        isChunked = isChunked,
        status = status,
        packageName = packageName,
        name = name,
        avatar = avatar,
        versionName = versionName,
        extra1 = extra1,
        extra2 = extra2,
        downloadId = downloadId
    )
}
