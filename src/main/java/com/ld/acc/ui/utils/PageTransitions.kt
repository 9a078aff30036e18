package com.ld.acc.ui.utils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/**
 * 页面转场动画工具类
 */
object PageTransitions {
    
    /**
     * 页面进入动画
     * 新页面：从右侧整屏滑入并淡入
     */
    fun enterTransition(): AnimatedContentTransitionScope<*>.() -> EnterTransition = {
        slideInHorizontally(
            animationSpec = tween(
                400,
                easing = AnimationEasing.standard
            ),
            initialOffsetX = { it }
        ) + fadeIn(
            animationSpec = tween(
                400,
                easing = AnimationEasing.standard
            )
        )
    }
    
    /**
     * 页面退出动画
     * 旧页面：向左滑出三分之一宽度并淡出
     */
    fun exitTransition(): AnimatedContentTransitionScope<*>.() -> ExitTransition = {
        slideOutHorizontally(
            animationSpec = tween(
                400,
                easing = AnimationEasing.standard
            ),
            targetOffsetX = { -it / 3 }
        ) + fadeOut(
            animationSpec = tween(
                400,
                easing = AnimationEasing.standard
            )
        )
    }
    
    /**
     * 页面返回进入动画
     * 上一页：从左侧三分之一宽度处滑入并淡入
     */
    fun popEnterTransition(): AnimatedContentTransitionScope<*>.() -> EnterTransition = {
        slideInHorizontally(
            animationSpec = tween(
                400,
                easing = AnimationEasing.standard
            ),
            initialOffsetX = { -it / 3 }
        ) + fadeIn(
            animationSpec = tween(
                400,
                easing = AnimationEasing.standard
            )
        )
    }
    
    /**
     * 页面返回退出动画
     * 当前页：向右整屏滑出并淡出
     */
    fun popExitTransition(): AnimatedContentTransitionScope<*>.() -> ExitTransition = {
        slideOutHorizontally(
            animationSpec = tween(
                400,
                easing = AnimationEasing.standard
            ),
            targetOffsetX = { it }
        ) + fadeOut(
            animationSpec = tween(
                400,
                easing = AnimationEasing.standard
            )
        )
    }
}
