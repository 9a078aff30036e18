package com.ld.acc.base.navigation

import androidx.compose.ui.text.AnnotatedString
import com.ld.acc.base.ui.dialog.ErrorDialogStyle

/**
 * 基于 AnnotatedString 的错误弹窗配置。
 */
data class AnnotatedErrorDialogConfig(
    val content: AnnotatedString,
    val title: AnnotatedString? = null,
    val subtitle: AnnotatedString? = null,
    val confirmText: String = "确定",
    val cancelText: String? = null,
    val allowDismissOnOutsideClick: Boolean = true,
    val style: ErrorDialogStyle = ErrorDialogStyle.Primary,
    val verticalButtons: Boolean = false,
    val contentGravity: String = "CENTER"
)
