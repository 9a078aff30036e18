/*
 * Extension properties on download tasks: a task in the Update APK state maps to UPDATE, and any
 * other state maps to DOWNLOAD.
 */
@file:JvmName("DownloadViewModelKt")

package com.ld.acc.game.ui.download

import com.ld.acc.core.data.module.GameType
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask

val IApkDownloadTask.downloadType: DownloadType
    get() = if (stateApk is ApkState.Update) DownloadType.UPDATE else DownloadType.DOWNLOAD

val IApkDownloadTask.isVirtualGame get() = (extra2() == GameType.Virtual.type)
