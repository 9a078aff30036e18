/*
 * Previews ErrorDialog as a delete confirmation in the Primary style, built from an
 * ErrorDialogConfig.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ld.acc.base.navigation.ErrorDialogConfig

/**
 * 删除确认弹窗预览
 */
@Preview
@Composable
private fun ErrorDialogDeleteConfirmPreview() {
    // The first two arguments are positional; confirmText repeats its phrase four times to give
    // the confirm button an overlong label.
    val deleteConfig = ErrorDialogConfig(
        "此操作将永久删除该数据，无法恢复。确定要继续吗？",
        "删除确认",
        cancelText = "取消",
        confirmText = "确认删除确认删除确认删除确认删除"
    )

    // The three lambdas passed are empty, so taps do nothing in the preview.
    ErrorDialog(
        deleteConfig,
        {},
        {},
        {},
        ErrorDialogStyle.Primary
    )
}
