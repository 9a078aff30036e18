/*
 * Renders ErrorDialog in ErrorDialogStyle.Info with a subtitle and two buttons, and passes the
 * shared errorDialogInfoIcon as its content slot.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import com.ld.acc.base.navigation.ErrorDialogConfig

@Composable
private fun ErrorDialogInfoIconPreview() {
    // All three callbacks are empty, so dismissing, cancelling and confirming do nothing.
    ErrorDialog(
        config = ErrorDialogConfig(
            content = "发现新版本v2.1.0，建议立即更新以获得更好的使用体验和最新功能。",
            title = "系统通知",
            subtitle = "版本更新可用",
            confirmText = "立即更新",
            cancelText = "稍后提醒"
        ),
        onDismiss = {},
        onCancel = {},
        onConfirm = {},
        style = ErrorDialogStyle.Info,
        content = errorDialogInfoIcon
    )
}
