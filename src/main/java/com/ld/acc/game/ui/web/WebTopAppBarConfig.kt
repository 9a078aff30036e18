package com.ld.acc.game.ui.web

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * WebView TopBar配置
 *
 * @property backgroundColor 背景颜色
 * @property backgroundImage 背景图片资源ID
 * @property contentColor 内容颜色
 * @property enableTransparentOnLoad 是否在加载完成后启用透明背景
 * @property transparentAnimationDuration 透明背景动画时长（毫秒）
 * @property transparentDelay 透明背景延迟时长（毫秒）
 * @property transparentAlpha 透明背景的透明度（0.0 - 1.0）
 */
data class WebTopAppBarConfig(
    @ColorInt val backgroundColor: Int? = null,
    @DrawableRes val backgroundImage: Int? = null,
    @ColorInt val contentColor: Int? = null,
    val enableTransparentOnLoad: Boolean = false,
    val transparentAnimationDuration: Int = 300,
    val transparentDelay: Long = 0L,
    val transparentAlpha: Float = 0.0f  // 0.0f = 完全透明, 1.0f = 不透明
)
