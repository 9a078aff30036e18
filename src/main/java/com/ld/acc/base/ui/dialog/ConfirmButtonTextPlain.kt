/*
 * Draws an error dialog's confirm label inside a Row using the stock Material labelLarge style
 * rather than the extended typography.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ld.acc.base.navigation.ErrorDialogConfig
import com.ld.acc.ui.component.AutoSizeText

@Composable
internal fun RowScope.ConfirmButtonTextPlain(
    config: ErrorDialogConfig,
    colors: DialogColorScheme
) {
    // The style and the upper size bound both come from MaterialTheme.typography.labelLarge, so
    // changing that theme entry moves both together; the lower bound stays at 10.sp.
    AutoSizeText(
        config.confirmText,
        style = MaterialTheme.typography.labelLarge,
        color = colors.confirmButtonTextColor,
        minSize = 10.sp,
        maxSize = MaterialTheme.typography.labelLarge.fontSize
    )
}
