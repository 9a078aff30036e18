package com.ld.acc.ui.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 布局配置Tab布局配置
 */
data class TabLayoutConfig(
    val textStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal), // 文本样式
    val edgePadding: Dp = 16.dp, // 边缘填充间距
    val tabContentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp), // 内容内边距
    val tabHeight: Dp = 48.dp, // Tab高度
    val minTabWidth: Dp = Dp.Unspecified, // 最小Tab宽度
    val centered: Boolean = false // 是否居中
)
