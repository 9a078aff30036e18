package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import com.ld.acc.base.navigation.ErrorDialogConfig

/**
 * 长按钮文本自动缩放示例 - 测试实际效果
 */
@Composable
private fun LongButtonAutoScaleTest() {
    // Both button labels are deliberately long so the label auto-sizing can be seen.
    val longConfig = ErrorDialogConfig(
        content = "这是一个测试长按钮文本自动缩放功能的示例弹窗。",
        title = "文本自动缩放测试",
            confirmText = "这是一个很长很长的确认按钮文本",
            cancelText = "这是一个非常非常长的取消按钮文本用于测试",
        )
        
        ErrorDialog(
            config = longConfig,
            onDismiss = { },
            onConfirm = { },
            onCancel = { },
            style = ErrorDialogStyle.Blue
        )
    }
