/*
 * Draws an action icon from the given painter and hands the description straight to the Material 3
 * Icon, with nothing added.
 */
package com.ld.acc.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * 自定义操作图标组件
 *
 * @param actionIcon 操作图标
 * @param actionIconContentDescription 操作图标描述
 */
@Composable
private fun LdTopAppBarActionIcon(
    actionIcon: Painter,
    actionIconContentDescription: String?
) {
    // No tint is given, so Icon falls back to the current content color; a null description leaves
    // the icon decorative for accessibility.
    Icon(
        painter = actionIcon,
        contentDescription = actionIconContentDescription
    )
}
