/*
 * Shows ErrorDialog in the Info style with a title, subtitle, content and both confirm and cancel
 * labels. Its dismiss, cancel and confirm callbacks are all empty lambdas.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import com.ld.acc.base.navigation.ErrorDialogConfig

internal object ErrorDialogInfoSample {
    @Composable
    operator fun invoke() {
        val config = ErrorDialogConfig(
            content = "发现新版本，建议立即更新以获得更好的使用体验。",
            title = "系统通知",
            subtitle = "版本更新",
            confirmText = "立即更新",
            cancelText = "稍后提醒"
        )
        ErrorDialog(
            config = config,
            onDismiss = { },
            onCancel = { },
            onConfirm = { },
            style = ErrorDialogStyle.Info
        )
    }
}
