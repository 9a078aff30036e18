package com.ld.acc.ui.component.skeleton

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * 骨架屏视觉样式和动画参数。
 *
 * @property baseColor 骨架填充颜色，默认未指定。
 * @property highlightColor 遮罩内微光高亮颜色，默认未指定。
 * @property shimmerEnabled 是否启用遮罩内微光扫描动画。
 * @property shimmerDurationMillis 单轮微光扫描动画时长，单位毫秒。
 * @property shimmerDelayMillis 单轮微光扫描开始前额外停留时长，单位毫秒。
 * @property shimmerAngleDegrees 遮罩内微光方向角度，单位度。
 * @property shimmerWidthFraction 微光光带宽度比例。
 */
@Immutable
public data class SkeletonStyle(
    val baseColor: Color = Color.Unspecified,
    val highlightColor: Color = Color.Unspecified,
    val shimmerEnabled: Boolean = true,
    val shimmerDurationMillis: Int = 1_000,
    val shimmerDelayMillis: Int = 100,
    val shimmerAngleDegrees: Float = 12f,
    val shimmerWidthFraction: Float = 0.34f,
)
