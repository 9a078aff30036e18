package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/**
 * 弹窗头部图标类型（警告 / 信息）
 */
enum class BuiType(private val icon: ImageVector, private val defaultColor: Color) {
    BuArrowAttention(Icons.Filled.Warning, Color(0xFFFF9800)),
    BuArrowInfo(Icons.Filled.Info, Color(0xFF2196F3));

    /**
     * 绘制图标：外边距 iconPadding，内边距 iconInnerPadding；iconColor 为 null 时用类型默认色
     */
    @Composable
    fun Build(iconSize: Dp, iconPadding: Dp, iconInnerPadding: Dp, iconColor: Color?) {
        Icon(
            imageVector = icon,
            contentDescription = name,
            tint = iconColor ?: defaultColor,
            modifier = Modifier
                .padding(iconPadding)
                .size(iconSize)
                .padding(iconInnerPadding)
        )
    }
}
