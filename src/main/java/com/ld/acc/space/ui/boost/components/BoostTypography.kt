package com.ld.acc.space.ui.boost.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * 加速页（深色背景）使用的文字样式
 */
internal object BoostTypography {
    val textStyleMd = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
    val textStyleXs = TextStyle(color = Color.White, fontSize = 12.sp, lineHeight = 16.sp)
}
