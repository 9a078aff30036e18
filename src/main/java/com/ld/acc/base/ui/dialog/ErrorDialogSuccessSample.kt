/*
 * Shows ErrorDialog in the Success style with content, a title and a single confirm label.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import com.ld.acc.base.navigation.ErrorDialogConfig

internal object ErrorDialogSuccessSample {
    @Composable
    operator fun invoke() {
        val config = ErrorDialogConfig(
            content = "您的设置已保存成功！",
            title = "操作成功",
            confirmText = "确定"
        )
        // onCancel is omitted here and falls back to ErrorDialog's default.
        ErrorDialog(
            config = config,
            onDismiss = { },
            onConfirm = { },
            style = ErrorDialogStyle.Success
        )
    }
}
