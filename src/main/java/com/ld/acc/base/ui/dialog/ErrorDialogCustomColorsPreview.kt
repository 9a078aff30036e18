/*
 * Renders ErrorDialog with sample text and a fully custom style, where ErrorDialogStyle.Custom
 * wraps a DialogColorScheme plus 20 dp corners and 16 dp elevation.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.base.navigation.ErrorDialogConfig

/**
 * The eight colors are passed by position, so their order must match the order of
 * DialogColorScheme's parameters.
 */
@Composable
private fun ErrorDialogCustomColorsPreview() {
    // 创建自定义颜色方案
    val customColorScheme = DialogColorScheme(
        Color(0xFFF3E5F5),
        Color(0xFF7B1FA2),
        Color(0xFF424242),
        Color(0xFF757575),
        Color(0xFF9C27B0),
        Color.White,
        Color(0xFFE1BEE7),
        Color(0xFF424242)
    )

    // The callbacks are empty lambdas, so tapping a button changes nothing here.
    ErrorDialog(
        config = ErrorDialogConfig(
            content = "这是使用自定义颜色方案的弹窗示例。",
            title = "自定义风格",
            confirmText = "确定",
            cancelText = "取消"
        ),
        onDismiss = {},
        onCancel = {},
        onConfirm = {},
        style = ErrorDialogStyle.Custom(
            colors = customColorScheme,
            cornerRadius = 20.dp,
            elevation = 16.dp
        )
    )
}
