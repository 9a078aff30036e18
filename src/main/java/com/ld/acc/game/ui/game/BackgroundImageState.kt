package com.ld.acc.game.ui.game

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * 背景图片状态
 */
@Immutable
data class BackgroundImageState(
    val currentUrl: String?,
    val nextUrl: String?,
    val bannerHeight: Dp
)
