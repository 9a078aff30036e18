package com.ld.acc.mine.ui.feedback

import com.ld.acc.core.util.AppScanUtils.AppInfo

/**
 * Select installed app UI state data class
 */
data class SelectInstalledAppUiState(
    val installedApps: List<AppInfo> = emptyList(),
    val filteredApps: List<AppInfo> = emptyList(),
    val searchQuery: String = "",
    val selectedApp: AppInfo? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
