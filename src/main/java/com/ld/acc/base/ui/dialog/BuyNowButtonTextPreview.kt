/*
 * Previews AutoSizeText with a short buy-now label; being private, only the Compose preview
 * tooling calls it.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.component.AutoSizeText

/**
 * 立即购买按钮预览
 */
@Preview
@Composable
private fun BuyNowButtonTextPreview() {
    // Style comes from the current MaterialTheme, and maxSize is passed as 8 sp.
    AutoSizeText(
        text = "立即购买并享受优惠",
        style = MaterialTheme.typography.labelLarge,
        maxSize = 8.sp
    )
}
