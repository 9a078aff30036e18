/*
 * Renders the same update-now text, color, style and 10 to 16 sp bounds as UpdateNowLabel, and it
 * is likewise callable only inside a Row.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

@Composable
internal fun RowScope.UpdateNowLabelAlt() {
    AutoSizeText(
        text = "立即更新",
        style = MaterialTheme.typographyExtend.titleMediumSmall,
        color = MaterialTheme.colorScheme.onPrimary,
        minSize = 10.sp,
        maxSize = 16.sp
    )
}
