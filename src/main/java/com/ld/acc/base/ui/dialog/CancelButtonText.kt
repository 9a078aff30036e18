/*
 * Draws an error dialog's cancel label inside a Row, with the text taken from the config and the
 * color from the dialog color scheme.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ld.acc.base.navigation.ErrorDialogConfig
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

/**
 * 取消按钮文字
 */
@Composable
internal fun RowScope.CancelButtonText(
    config: ErrorDialogConfig,
    colors: DialogColorScheme
) {
    // A null cancelText falls back to an empty string, and the size range runs from 10.sp up to
    // the labelLargeLarge font size.
    AutoSizeText(
        config.cancelText ?: "",
        style = MaterialTheme.typographyExtend.labelLargeLarge,
        color = colors.cancelButtonTextColor,
        minSize = 10.sp,
        maxSize = MaterialTheme.typographyExtend.labelLargeLarge.fontSize
    )
}
