/*
 * Exposes TintTheme to composables; without a provider, iconTint stays Color.Unspecified.
 */
package com.ld.acc.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

val LocalTintTheme = staticCompositionLocalOf { TintTheme() }
