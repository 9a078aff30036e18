/*
 * Copies a stored DownloadModel's values onto an existing DownloadParam.
 */
package com.ld.ldownload.core

import com.ld.ldownload.database.DownloadModel

internal fun DownloadParam.init(downloadModel: DownloadModel) {
    this.url = downloadModel.url
    this.saveName = downloadModel.fileName
    this.savePath = downloadModel.filePath
    // A null packageName keeps the current value, and a null downloadId becomes an empty string.
    downloadModel.packageName?.let { this.packageName = it }
    this.name = downloadModel.name
    this.avatar = downloadModel.avatar
    this.versionName = downloadModel.versionName
    this.extra1 = downloadModel.extra1
    this.extra2 = downloadModel.extra2
    this.downloadId = downloadModel.downloadId?:""
}
