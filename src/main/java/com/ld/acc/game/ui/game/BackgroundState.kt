package com.ld.acc.game.ui.game

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 背景状态
 */
@Immutable
data class BackgroundState(
    val currentUrl: String? = null,
    val nextUrl: String? = null,
    val progress: Float = 0f,
    val bannerHeight: Dp = 0.dp
)
