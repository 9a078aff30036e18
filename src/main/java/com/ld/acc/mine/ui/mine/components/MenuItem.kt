package com.ld.acc.mine.ui.mine.components

import androidx.compose.ui.graphics.painter.Painter

// 菜单项数据类
data class MenuItem(
    val icon: Painter,
    val title: String,
    val onClick: () -> Unit,
    val showBadge: Boolean = false
)
