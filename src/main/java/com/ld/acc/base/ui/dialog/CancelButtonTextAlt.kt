/*
 * Draws the cancel label of an error dialog inside a Row, with the same text, color and size range
 * as CancelButtonText.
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
 * Because it is a RowScope extension, it can only be called from a Row's content lambda.
 */
@Composable
internal fun RowScope.CancelButtonTextAlt(
    config: ErrorDialogConfig,
    colors: DialogColorScheme
) {
    // A null cancelText is shown as an empty string, sized between 10.sp and the labelLargeLarge
    // font size.
    AutoSizeText(
        config.cancelText ?: "",
        style = MaterialTheme.typographyExtend.labelLargeLarge,
        color = colors.cancelButtonTextColor,
        minSize = 10.sp,
        maxSize = MaterialTheme.typographyExtend.labelLargeLarge.fontSize
    )
}
