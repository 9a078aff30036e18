package com.ld.acc.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * 背景色主题
 */
val LocalBackgroundTheme: ProvidableCompositionLocal<BackgroundTheme> =
    staticCompositionLocalOf { BackgroundTheme() }
