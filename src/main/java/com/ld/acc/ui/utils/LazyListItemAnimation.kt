package com.ld.acc.ui.utils

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

/**
 * LazyRow/LazyColumn Item 动画工具类
 * 提供列表项的进入/退出/移动动画配置
 * 
 * 使用示例：
 * LazyRow(modifier = Modifier) {
 *     items(
 *         items = items,
 *         key = { it.id }
 *     ) { item ->
 *         Card(
 *             modifier = Modifier.animateItem(
 *                 fadeInSpec = LazyListItemAnimation.fadeInSpec(),
 *                 fadeOutSpec = LazyListItemAnimation.fadeOutSpec(),
 *                 placementSpec = LazyListItemAnimation.placementSpec()
 *             )
 *         ) { }
 *     }
 * }
 */
object LazyListItemAnimation {
    
    /**
     * Item 淡入动画配置
     * 使用统一的 standard 缓动，400ms 时长
     */
    fun fadeInSpec(): TweenSpec<Float> {
        return tween(
            durationMillis = 400,
            easing = AnimationEasing.standard
        )
    }
    
    /**
     * Item 淡出动画配置
     * 使用统一的 standard 缓动，250ms 时长（淡出比淡入快）
     */
    fun fadeOutSpec(): TweenSpec<Float> {
        // 250 ms against 400 ms for fadeInSpec, so removed items vanish faster than new items
        // appear.
        return tween(
            durationMillis = 250,
            easing = AnimationEasing.standard
        )
    }
    
    /**
     * Item 位置变化动画配置
     * 使用 spring 弹簧动画
     *
     * 参数说明：
     * - dampingRatio: 阻尼比，越小弹性越大
     * - stiffness: 刚度，控制动画速度
     */
    fun placementSpec(): SpringSpec<IntOffset> {
        // 0.5 and 400 equal Spring.DampingRatioMediumBouncy and Spring.StiffnessMediumLow, so
        // items overshoot their new slot and bounce back.
        return spring(
            dampingRatio = 0.5f,
            stiffness = 400f
        )
    }
    
    /**
     * Item 位置变化动画配置（快速版本）
     */
    fun placementSpecFast(): SpringSpec<IntOffset> {
        // No overshoot and high stiffness, so moved items snap into place quickly.
        return spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessHigh
        )
    }
    
    /**
     * Item 位置变化动画配置（平滑版本）
     */
    fun placementSpecSmooth(): SpringSpec<IntOffset> {
        // No overshoot and low stiffness, so moved items glide slowly without bouncing.
        return spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessLow
        )
    }
}
