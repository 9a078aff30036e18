package com.ld.acc.game.ui.gamedetail.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * 媒体显示信息
 * 用于存储媒体的显示属性
 */
@Immutable
data class MediaDisplayInfo(
    val url: String,
    val index: Int,
    val width: Dp,
    val height: Dp,
    val aspectRatio: Float
)
