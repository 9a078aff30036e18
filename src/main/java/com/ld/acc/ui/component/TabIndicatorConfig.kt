package com.ld.acc.ui.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 指示器配置
 */
data class TabIndicatorConfig(
    val width: Dp = 20.dp, // 指示器默认宽度
    val height: Dp = 4.dp, // 指示器默认高度
    val color: Color = Color.Unspecified, // 指示器颜色
    val shape: Shape = RoundedCornerShape(2.dp), // 指示器默认形状
    val customIndicator: (@Composable () -> Unit)? = null // 自定义指示器组件
)
