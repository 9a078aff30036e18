/*
 * Draws an error dialog's confirm label inside a Row, with the text taken from the config and the
 * color from the confirm entry of the dialog scheme.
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
 * 确认按钮文字
 */
@Composable
internal fun RowScope.ConfirmButtonText(
    config: ErrorDialogConfig,
    colors: DialogColorScheme
) {
    // confirmText is passed as is, with no empty-string fallback, unlike the cancel label; the
    // size is bounded from 10.sp to the labelLargeLarge font size.
    AutoSizeText(
        config.confirmText,
        style = MaterialTheme.typographyExtend.labelLargeLarge,
        color = colors.confirmButtonTextColor,
        minSize = 10.sp,
        maxSize = MaterialTheme.typographyExtend.labelLargeLarge.fontSize
    )
}
