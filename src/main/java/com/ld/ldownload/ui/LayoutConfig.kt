package com.ld.ldownload.ui

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle

/**
 * 下载按钮样式配置
 */
@Stable
data class LayoutConfig(
    val type: LayoutType = LayoutType.COMPACT,
    val showLeadingIcon: Boolean = false,
    val downloadIconRes: Int? = null,
    val updateIconRes: Int? = null,
    val textStyle: TextStyle? = null,
    val fontStyle: FontStyle? = null,
    val downloadingShowSpeed: Boolean = true,
    val textColor: Color = Color.White,
    val backgroundColor: Color = Color(0xFF3399FF),
    val progressBarColor: Color = Color(0xFF3399FF),
    val progressBarBackgroundColor: Color = Color(0xFF3399FF).copy(alpha = 0.3f),
    val enableContrastText: Boolean = false,
    val texts: DownloadTexts = DownloadTexts(),
    val fillMaxWidth: Boolean = true,
    val importMode: Boolean = false,
    val containerColor: Color? = null,
    val contentColor: Color? = null,
    val disabledColor: Color? = null,
    val disabledContainerColor: Color? = null,
)
