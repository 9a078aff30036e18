/*
 * Renders the fixed Chinese label for resuming a download, in the onPrimary color and the extended
 * titleMediumSmall style.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

/**
 * 继续下载状态文字
 */
@Composable
internal fun RowScope.ContinueDownloadLabel() {
    // The size bounds of 10 to 16 sp are the same as those of the other state labels here.
    AutoSizeText(
        text = "继续下载",
        style = MaterialTheme.typographyExtend.titleMediumSmall,
        color = MaterialTheme.colorScheme.onPrimary,
        minSize = 10.sp,
        maxSize = 16.sp
    )
}
