/*
 * Renders ErrorDialog with sample text about a network retry, pairing ErrorDialogStyle.Blue with
 * errorDialogWarningIcon as its content slot.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import com.ld.acc.base.navigation.ErrorDialogConfig

@Composable
private fun ErrorDialogWarningIconPreview() {
    // The callbacks are empty lambdas, so the retry and cancel buttons have no effect here.
    ErrorDialog(
        config = ErrorDialogConfig(
            content = "请检查您的网络设置后重试",
            title = "网络连接失败",
            confirmText = "重试",
            cancelText = "取消"
        ),
        onDismiss = {},
        onCancel = {},
        onConfirm = {},
        style = ErrorDialogStyle.Blue,
        content = errorDialogWarningIcon
    )
}
