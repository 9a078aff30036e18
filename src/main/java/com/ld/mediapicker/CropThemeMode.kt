package com.ld.mediapicker

/**
 * Visual mode for the crop screen.
 */
enum class CropThemeMode {
    /** Dark chrome — the default. */
    Dark,

    /** Light chrome — for apps using a light surface. */
    Light,
}
