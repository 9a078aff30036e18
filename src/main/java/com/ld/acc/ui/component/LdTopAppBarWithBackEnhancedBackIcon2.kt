/*
 * Draws the back icon from the ic_back drawable, tinted with the color the caller passes in.
 */
package com.ld.acc.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

/**
 * 增强的返回按钮组件
 */
@Composable
internal fun LdTopAppBarWithBackEnhancedBackIcon(
    finalContentColor: Color
) {
    // The drawable is loaded during composition, and the description is fixed, so every caller
    // gets the same spoken label.
    Icon(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = "返回",
        tint = finalContentColor
    )
}
