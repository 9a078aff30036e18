/*
 * Renders the fixed Chinese install-update label in the onPrimary color with the extended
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
 * 安装状态文字
 */
@Composable
internal fun RowScope.InstallLabel() {
    // The font size is bounded between 10 and 16 sp, matching the sibling labels.
    AutoSizeText(
        text = "安装更新",
        style = MaterialTheme.typographyExtend.titleMediumSmall,
        color = MaterialTheme.colorScheme.onPrimary,
        minSize = 10.sp,
        maxSize = 16.sp
    )
}
