/*
 * Sets the status and navigation bar colors and icon appearance of the hosting Android window from
 * Compose. The public composables all route into two private setters: one derives the icon mode
 * from each bar color through shouldUseDarkModeIcons, and the other lets callers override it. Both
 * settle the icon choice during composition, then apply the window changes in a SideEffect after
 * each composition. They reach the window by unwrapping the view's context to an Activity with
 * getActivity. On Android 10 and later they then call WindowBarHelper and discard any exception it
 * throws.
 */
package com.ld.acc.ui.component.systembar

import toast.WindowBarHelper

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * 系统栏状态管理
 * 提供状态栏和导航栏的颜色、样式控制功能
 */

/**
 * 设置状态栏和导航栏的颜色
 * @param color 状态栏和导航栏颜色
 */
@Composable
fun ColorSystemBars(
    color: Color,
) = setSystemBarsInternal(color, color)

/**
 * Gives the two bars separate colors, and each bar's icon mode follows its own color.
 */
@Composable
fun ColorSystemBarsSeparate(
    statusColor: Color,
    navigationBarColor: Color,
) = setSystemBarsInternal(statusColor, navigationBarColor)

/**
 * 设置透明系统栏
 * 默认使用 Color.Transparent
 */
@Composable
fun TransparentSystemBars(
    color: Color = Color.Transparent,
) = ColorSystemBars(color)

/**
 * 设置状态栏颜色
 */
@Composable
fun ColorStatusBar(color: Color) = setSystemBarsInternal(color, Color.Transparent)



/**
 * 设置导航栏颜色
 */
@Composable
fun ColorNavigationBar(color: Color) = setSystemBarsInternal(Color.Transparent, color)

/**
 * 内部实现：设置状态栏和导航栏的颜色和样式
 * @param statusBarColor 状态栏颜色
 * @param navigationBarColor 导航栏颜色
 */
@Composable
private fun setSystemBarsInternal(
    statusBarColor: Color,
    navigationBarColor: Color,
) {
    val view = LocalView.current
    // Computed here rather than inside SideEffect because shouldUseDarkModeIcons is composable.
    // For example, a white status bar has luminance 1.0, which is at least 0.5, so this gives true
    // and the bar gets dark icons.
    val lightStatusBars = shouldUseDarkModeIcons(statusBarColor)
    val lightNavigationBars = shouldUseDarkModeIcons(navigationBarColor)

    // Runs after every successful composition, so the window is set to these values again on each
    // recomposition. Several of these composables active at once overwrite each other's settings.
    SideEffect {
        // Layout preview has no Activity window, so nothing is applied in edit mode.
        if (!view.isInEditMode) {
            // If no Activity is found in the context chain, the effect returns without changing
            // anything.
            val window = view.context.getActivity()?.window ?: return@SideEffect

            // Configure window insets
            WindowCompat.getInsetsController(window, view).apply {
                // True means dark text and icons, which suit a light bar background.
                isAppearanceLightStatusBars = lightStatusBars
                isAppearanceLightNavigationBars = lightNavigationBars
            }

            // Set system bar colors
            window.statusBarColor = if (statusBarColor == Color.Transparent) {
                Color.Transparent.toArgb()
            } else {
                statusBarColor.toArgb()
            }
            window.navigationBarColor = if (navigationBarColor == Color.Transparent) {
                Color.Transparent.toArgb()
            } else {
                navigationBarColor.toArgb()
            }

            // Android 10+ specific adjustments
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Any exception is swallowed, so the colors and icon modes set above stay in place
                // even if these calls fail.
                try {
                    WindowBarHelper.adjustWindowForQ(window)
                    WindowBarHelper.finishWindowForQ(window)
                } catch (_: Exception) {
                }
            }
        }
    }
}


/**
 * 设置状态栏和导航栏的深色图标模式
 * @param statusBarColor 状态栏颜色
 * @param navigationBarColor 导航栏颜色
 * @param statusBarDarkIcons 指定状态栏是否使用深色图标
 * @param navigationBarDarkIcons 指定导航栏是否使用深色图标
 */
@Composable
fun ColorSystemBarsSeparateWithIcons(
    statusBarColor: Color,
    navigationBarColor: Color,
    statusBarDarkIcons: Boolean? = null,
    navigationBarDarkIcons: Boolean? = null
) {
    // A null icon argument falls back to the color-based choice.
    setSystemBarsInternalWithIcons(statusBarColor, navigationBarColor, statusBarDarkIcons, navigationBarDarkIcons)
}

/**
 * 内部实现：使用指定的图标模式设置状态栏和导航栏
 */
@Composable
private fun setSystemBarsInternalWithIcons(
    statusBarColor: Color,
    navigationBarColor: Color,
    statusBarDarkIcons: Boolean? = null,
    navigationBarDarkIcons: Boolean? = null
) {
    val view = LocalView.current
    
    // 如果没有指定图标模式，则根据背景颜色自动计算
    val lightStatusBars = statusBarDarkIcons ?: shouldUseDarkModeIcons(statusBarColor)
    // For example, a black navigation bar with navigationBarDarkIcons = true still gets dark
    // icons, because an explicit value skips the luminance rule.
    val lightNavigationBars = navigationBarDarkIcons ?: shouldUseDarkModeIcons(navigationBarColor)

    SideEffect {
        if (!view.isInEditMode) {
            val window = view.context.getActivity()?.window ?: return@SideEffect

            // Configure window insets
            WindowCompat.getInsetsController(window, view).apply {
                isAppearanceLightStatusBars = lightStatusBars //状态栏文字和图标深色，反之白色
                isAppearanceLightNavigationBars = lightNavigationBars
            }

            // Set system bar colors
            window.statusBarColor = if (statusBarColor == Color.Transparent) {
                Color.Transparent.toArgb()
            } else {
                statusBarColor.toArgb()
            }
            window.navigationBarColor = if (navigationBarColor == Color.Transparent) {
                Color.Transparent.toArgb()
            } else {
                navigationBarColor.toArgb()
            }

            // Android 10+ specific adjustments
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    WindowBarHelper.adjustWindowForQ(window)
                    WindowBarHelper.finishWindowForQ(window)
                } catch (_: Exception) {}
            }
        }
    }
}

/**
 * 从上下文中获取Activity实例
 * 采用递归方式沿ContextWrapper的baseContext向上查找，直到找到Activity
 *
 * @return 如果找到Activity则返回，否则返回null
 */
private fun Context.getActivity(): Activity? {
    // The recursion stops at the first Activity, or at a context that is not a ContextWrapper,
    // which yields null.
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getActivity()
        else -> null
    }
}

/**
 * 根据背景颜色自动确定是否应使用深色图标
 * @param backgroundColor 背景颜色，默认为透明
 * @return 如果背景是浅色，返回true（使用深色图标）；否则返回false（使用浅色图标）
 */
@Composable
fun shouldUseDarkModeIcons(backgroundColor: Color = Color.Transparent): Boolean {
    // A transparent bar shows content whose color is unknown here, so the system theme decides: a
    // light theme gives dark icons.
    return if (backgroundColor == Color.Transparent) {
        !isSystemInDarkTheme() // 系统暗色模式下显示浅色图标
    } else {
        // Luminance runs from 0 to 1. For example, mid gray 0xFF808080 has a luminance of about
        // 0.22, which gives false, so the bar gets light icons.
        backgroundColor.luminance() >= 0.5f  // 浅色背景使用深色图标
    }
}
