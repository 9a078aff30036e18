/*
 * Shows ErrorDialog in the Minimal style with only content, a title and a confirm label.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import com.ld.acc.base.navigation.ErrorDialogConfig

internal object ErrorDialogMinimalSample {
    @Composable
    operator fun invoke() {
        val config = ErrorDialogConfig(
            content = "这是一个简约风格的弹窗示例。",
            title = "简约提示",
            confirmText = "知道了"
        )
        // No onCancel is passed, so ErrorDialog's default for that parameter applies.
        ErrorDialog(
            config = config,
            onDismiss = { },
            onConfirm = { },
            style = ErrorDialogStyle.Minimal
        )
    }
}
