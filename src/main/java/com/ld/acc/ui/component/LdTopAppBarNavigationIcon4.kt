/*
 * Draws a navigation icon from the given painter and hands the description straight to the
 * Material 3 Icon, with nothing added.
 */
package com.ld.acc.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * 自定义导航图标组件
 *
 * @param navigationIcon 导航图标
 * @param navigationIconContentDescription 导航图标描述
 */
@Composable
private fun LdTopAppBarNavigationIcon(
    navigationIcon: Painter,
    navigationIconContentDescription: String?
) {
    // No tint is given, so Icon falls back to the current content color; a null description leaves
    // the icon decorative for accessibility services.
    Icon(
        painter = navigationIcon,
        contentDescription = navigationIconContentDescription
    )
}
