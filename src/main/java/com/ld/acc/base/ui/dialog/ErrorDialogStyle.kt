/*
 * Names the dialog appearances: five fixed presets, plus Custom for any other look.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlinx.serialization.Serializable

// 预定义样式
@Serializable
sealed class ErrorDialogStyle {
    object Primary : ErrorDialogStyle()
    object Blue : ErrorDialogStyle()
    object Info : ErrorDialogStyle()
    object Success : ErrorDialogStyle()
    object Minimal : ErrorDialogStyle()
    /**
     * If only colors are given, Custom uses a 12dp corner radius and 8dp elevation.
     */
    data class Custom(
        val colors: DialogColorScheme,
        val cornerRadius: Dp = 12.dp,
        val elevation: Dp = 8.dp
    ) : ErrorDialogStyle()
}
