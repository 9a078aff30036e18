/*
 * Renders the fixed Chinese update-now label for the ready-to-update state, in onPrimary with the
 * extended titleMediumSmall style.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

/**
 * 可更新状态文字
 */
@Composable
internal fun RowScope.UpdateNowLabel() {
    // AutoSizeText receives the same 10 to 16 sp bounds as the other state labels.
    AutoSizeText(
        text = "立即更新",
        style = MaterialTheme.typographyExtend.titleMediumSmall,
        color = MaterialTheme.colorScheme.onPrimary,
        minSize = 10.sp,
        maxSize = 16.sp
    )
}
