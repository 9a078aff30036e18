/*
 * Holds the setting screen's state as immutable values: the same fields as LocalUiState plus three
 * toggle flags, where only push recommendations default to on.
 */
package com.ld.acc.mine.ui.setting

import com.ld.acc.ui.component.LoadingState

/**
 * Every field has a default, so SettingUiState() is a complete starting state and updates go
 * through copy().
 */
data class SettingUiState(
    val isGameAutoStart: Boolean = false,
    val isStableDualAcceleration: Boolean =false,
    val isPushRecommendationsEnabled: Boolean = true,
    val cacheSize: Float = 215.5f,
    val loadingState: LoadingState = LoadingState.Success,
    val showLogoutDialog: Boolean = false,
    val isLoggingOut: Boolean = false,
    val successMessage: String? = null,
    val error: String? = null
)
