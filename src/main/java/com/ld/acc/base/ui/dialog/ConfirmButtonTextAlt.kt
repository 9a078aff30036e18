/*
 * Draws the confirm label of an error dialog inside a Row, with the same text, color and size
 * range as ConfirmButtonText.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ld.acc.base.navigation.ErrorDialogConfig
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

@Composable
internal fun RowScope.ConfirmButtonTextAlt(
    config: ErrorDialogConfig,
    colors: DialogColorScheme
) {
    // The RowScope receiver restricts calls to a Row's content, and the size stays between 10.sp
    // and the labelLargeLarge font size.
    AutoSizeText(
        config.confirmText,
        style = MaterialTheme.typographyExtend.labelLargeLarge,
        color = colors.confirmButtonTextColor,
        minSize = 10.sp,
        maxSize = MaterialTheme.typographyExtend.labelLargeLarge.fontSize
    )
}
