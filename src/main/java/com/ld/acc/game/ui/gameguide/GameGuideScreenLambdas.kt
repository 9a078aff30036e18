package com.ld.acc.game.ui.gameguide

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.ld.acc.ui.component.AutoSizeText

/**
 * 跳转按钮的内容
 */
internal val jumpButtonContent: @Composable RowScope.() -> Unit = {
    AutoSizeText(
        text = "点击跳转",
        style = MaterialTheme.typography.bodyLarge,
        minSize = 10.sp,
        maxSize = MaterialTheme.typography.bodyLarge.fontSize
    )
}
