/*
 * Background state holding a current and a next URL, a progress value that defaults to zero, and a
 * banner height.
 */
package com.ld.acc.space.ui.space

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
data class BackgroundState(
    val currentUrl: String? = null,
    val nextUrl: String? = null,
    val progress: Float = 0f,
    val bannerHeight: Dp = 0.dp
)
