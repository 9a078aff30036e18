/*
 * Shows one status string as small, centered text in a fixed green, padded 8dp horizontally and
 * 4dp vertically. The caller supplies the finished text.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 游戏控制台状态文本标签
 */
@Composable
internal fun GameConsoleStatusLabel(statusText: String) {
    Text(
        text = statusText,
        fontSize = 12.sp,
        color = Color(0xFF17E5A1),
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
    )
}
