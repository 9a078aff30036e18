package com.ld.acc.ui.utils

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

/**
 * 统一的动画缓动曲线
 */
object AnimationEasing {
    /**
     * 标准缓动：先快后慢，页面转场、淡入淡出、缩放共用
     */
    val standard: Easing = CubicBezierEasing(0.2f, 0f, 0f, 1f)

    /**
     * 加速缓动：由慢到快，用于离场或下落
     */
    val accelerate: Easing = CubicBezierEasing(0.3f, 0f, 1f, 1f)
}
