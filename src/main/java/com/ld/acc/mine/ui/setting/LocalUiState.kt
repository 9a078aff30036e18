/*
 * Holds an immutable snapshot of settings-screen state: cache size, loading status, logout dialog
 * and progress flags, and two optional messages.
 */
package com.ld.acc.mine.ui.setting

import com.ld.acc.ui.component.LoadingState

/**
 * By default the state is a finished load with both logout flags off and no message set, and
 * copy() is how a field changes.
 */
data class LocalUiState(
    val cacheSize: Float = 215.5f,
    val loadingState: LoadingState = LoadingState.Success,
    val showLogoutDialog: Boolean = false,
    val isLoggingOut: Boolean = false,
    val successMessage: String? = null,
    val error: String? = null
)
