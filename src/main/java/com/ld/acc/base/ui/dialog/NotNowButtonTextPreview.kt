/*
 * Previews AutoSizeText with a not-now label, reachable only from preview tooling because it is
 * private.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.component.AutoSizeText

/**
 * 暂不购买按钮预览
 */
@Preview
@Composable
private fun NotNowButtonTextPreview() {
    // Same labelLarge style and 8 sp maxSize as the buy-now preview, so the two can be compared
    // side by side.
    AutoSizeText(
        text = "稍后再说暂不购买",
        style = MaterialTheme.typography.labelLarge,
        maxSize = 8.sp
    )
}
