/*
 * Previews AutoSizeText with a two-character cancel label, reachable only from preview tooling
 * since it is private.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.component.AutoSizeText

/**
 * 取消按钮预览
 */
@Preview
@Composable
private fun CancelButtonTextPreview() {
    // Same labelLarge style as the other button previews, with a larger 10 sp maxSize for the
    // shortest text.
    AutoSizeText(
        text = "取消",
        style = MaterialTheme.typography.labelLarge,
        maxSize = 10.sp
    )
}
