package com.ld.acc.game.ui.gamedetail.components

import androidx.compose.runtime.Immutable

/**
 * 图片尺寸信息
 * 用于存储图片的宽度和高度
 */
@Immutable
data class ImageDimensions(
    val width: Int,
    val height: Int
) {
    /**
     * 获取图片的宽高比
     */
    val aspectRatio: Float get() = width.toFloat() / height.toFloat()
}
