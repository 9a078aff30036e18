/*
 * Draws an action icon tinted with a color the caller has already resolved, so it does not depend
 * on the surrounding content color.
 */
package com.ld.acc.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * 增强的操作按钮组件
 */
@Composable
internal fun LdTopAppBarWithBackEnhancedActionIcon(
    actionIcon: Painter,
    actionIconContentDescription: String?,
    finalContentColor: Color
) {
    // The tint recolors the painter; passing Color.Unspecified instead would keep the painter's
    // own colors, and a null description makes it decorative.
    Icon(
        painter = actionIcon,
        contentDescription = actionIconContentDescription,
        tint = finalContentColor
    )
}
