/*
 * Supplies fade-in and fade-out transitions that share one tween shape: the duration can be set
 * per call and the easing is fixed to AnimationEasing.standard.
 */
package com.ld.acc.ui.utils

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween

/**
 * 淡入淡出动画工具类
 */
object FadeAnimation {
    
    /**
     * 淡入动画
     * 使用统一的缓动和时长
     * 
     * @param durationMillis 动画时长（毫秒），默认使用 400ms 标准时长
     */
    fun enterFade(durationMillis: Int = 400): EnterTransition {
        return fadeIn(
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = AnimationEasing.standard  // 使用统一缓动
            )
        )
    }
    
    
    /**
     * 淡出动画
     * 使用统一的缓动和时长
     *
     * @param durationMillis 动画时长（毫秒），默认使用 400ms 标准时长
     */
    fun exitFade(durationMillis: Int = 400): ExitTransition {
        // Built the same way as enterFade, so equal durations make enter and exit symmetric.
        return fadeOut(
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = AnimationEasing.standard
            )
        )
    }
    
}
