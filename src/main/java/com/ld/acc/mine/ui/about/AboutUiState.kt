/*
 * Immutable snapshot of the about screen: app version details, loading and update-check flags,
 * update info, download status and progress, dialog visibility, and one-off error or success
 * messages.
 */
package com.ld.acc.mine.ui.about

import com.ld.acc.core.data.module.UpdateInfo
import com.ld.acc.core.net.download.DownloadStatus
import com.ld.acc.ui.component.LoadingState

/**
 * Defaults describe the state before anything loads: loading, idle download, no update info.
 */
data class AboutUiState(
    val versionName: String = "",
    val versionCode: Long = 0L,
    val packageName: String = "",
    val fullVersionInfo: String = "",
    val loadingState: LoadingState = LoadingState.Loading,
    val isCheckingUpdate: Boolean = false,
    val hasUpdate: Boolean = false,
    val updateInfo: UpdateInfo? = null,
    val downloadStatus: DownloadStatus = DownloadStatus.IDLE,
    val downloadProgress: Float = 0f,
    val showImageUpdateDialog: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null
)
