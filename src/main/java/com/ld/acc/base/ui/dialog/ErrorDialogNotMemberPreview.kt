/*
 * Previews ErrorDialog for a non-member prompt in the Blue style, wired the same way as the delete
 * preview.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ld.acc.base.navigation.ErrorDialogConfig

/**
 * 错误弹窗预览
 */
@Preview
@Composable
private fun ErrorDialogNotMemberPreview() {
    // Unlike the delete preview, the first positional argument is left empty and only the second
    // carries text.
    val errorConfig = ErrorDialogConfig(
        "",
        "你当前不是会员，开通后即可加速该游戏",
        cancelText = "暂不开通",
        confirmText = "前往查看"
    )

    // All three callback lambdas are empty, so button presses in the preview have no effect.
    ErrorDialog(
        errorConfig,
        {},
        {},
        {},
        ErrorDialogStyle.Blue
    )
}
