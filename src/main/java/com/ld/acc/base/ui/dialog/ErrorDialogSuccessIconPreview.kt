/*
 * Renders a single-button ErrorDialog in ErrorDialogStyle.Success, with errorDialogSuccessIcon as
 * its content slot.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import com.ld.acc.base.navigation.ErrorDialogConfig

@Composable
private fun ErrorDialogSuccessIconPreview() {
    // No cancelText or onCancel is given, so both fall back to their declared defaults.
    ErrorDialog(
        config = ErrorDialogConfig(
            content = "您的设置已保存成功！",
            title = "操作成功",
            confirmText = "确定"
        ),
        onDismiss = {},
        onConfirm = {},
        style = ErrorDialogStyle.Success,
        content = errorDialogSuccessIcon
    )
}
