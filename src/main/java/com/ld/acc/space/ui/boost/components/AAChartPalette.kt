/*
 * Bundles five Compose colors, two of which are the fill and border for lost-rate marks.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.ui.graphics.Color

internal data class AAChartPalette(
    val delay: Color,
    val gateway: Color,
    val lostRate: Color,
    val lostRateMarkFill: Color,
    val lostRateMarkBorder: Color
)
