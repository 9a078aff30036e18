/*
 * Builds scale transitions that grow from or shrink to 0.8 of full size. Entry can run on a tween
 * with AnimationEasing.standard and an adjustable duration, or on the spring spec
 * SpringSpec.Medium; exit always uses the tween.
 */
package com.ld.acc.ui.utils

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut

/**
 * 缩放动画工具类
 */
object ScaleAnimation {
    
    /**
     * 缩放进入动画
     * 使用统一的缓动和时长，初始缩放比例 0.8f
     * 
     * @param durationMillis 动画时长（毫秒），默认使用 400ms 标准时长
     */
    fun enterScale(
        durationMillis: Int = 400
    ): EnterTransition {
        return scaleIn(
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = AnimationEasing.standard  // 使用统一缓动
            ),
            initialScale = 0.8f
        )
    }
    
    /**
     * 带弹簧效果的缩放进入动画
     */
    fun enterScaleBounce(): EnterTransition {
        // Takes no duration, because timing comes entirely from SpringSpec.Medium rather than the
        // 400 ms tween default.
        return scaleIn(
            animationSpec = SpringSpec.Medium,
            initialScale = 0.8f
        )
    }
    
    /**
     * 缩放退出动画
     * 使用统一的缓动和时长，目标缩放比例 0.8f
     * 
     * @param durationMillis 动画时长（毫秒），默认使用 400ms 标准时长
     */
    fun exitScale(
        durationMillis: Int = 400
    ): ExitTransition {
        // The target of 0.8f matches the initial scale in enterScale, so exit reverses entry.
        return scaleOut(
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = AnimationEasing.standard
            ),
            targetScale = 0.8f
        )
    }
    
}
