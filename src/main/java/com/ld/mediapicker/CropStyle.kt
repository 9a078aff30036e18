package com.ld.mediapicker

import androidx.annotation.ColorInt

/**
 * Styling for the crop Activity.
 *
 *  - [mode]: [CropThemeMode.Dark] or [CropThemeMode.Light] chrome.
 *  - [highlightColor]: ARGB accent color.
 */
data class CropStyle(
    val mode: CropThemeMode = CropThemeMode.Dark,
    @ColorInt val highlightColor: Int = 0xFF16D998.toInt(),
)
