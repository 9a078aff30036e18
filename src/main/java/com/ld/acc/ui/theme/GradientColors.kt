/*
 * Holds five gradient colors shared through LocalGradientColors; each defaults to
 * Color.Unspecified.
 */
package com.ld.acc.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Marking it immutable lets Compose skip readers given an equal instance.
 */
@Immutable
data class GradientColors(
    val top: Color = Color.Unspecified,
    val bottom: Color = Color.Unspecified,
    val middle: Color = Color.Unspecified,
    val container: Color = Color.Unspecified,
    val topBg: Color = Color.Unspecified
)
