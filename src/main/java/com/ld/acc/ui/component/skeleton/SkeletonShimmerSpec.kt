package com.ld.acc.ui.component.skeleton

import androidx.compose.ui.graphics.Color

/**
 * 遮罩内部使用的微光绘制参数。
 *
 * @property highlightColor 高亮颜色。
 * @property angleDegrees 微光方向角度，单位度。
 * @property widthFraction 微光宽度比例。
 */
internal data class SkeletonShimmerSpec(
    val highlightColor: Color,
    val angleDegrees: Float,
    val widthFraction: Float,
)
