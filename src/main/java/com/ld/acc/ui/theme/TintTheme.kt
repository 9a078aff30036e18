/*
 * Holds the icon tint read through LocalTintTheme, defaulting to Color.Unspecified.
 */
package com.ld.acc.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class TintTheme(
    val iconTint: Color = Color.Unspecified
)
