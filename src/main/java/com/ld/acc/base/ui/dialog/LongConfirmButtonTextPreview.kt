/*
 * Previews AutoSizeText with an overlong confirm label, the counterpart of the long cancel
 * preview.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.component.AutoSizeText

/**
 * 长文本确认按钮预览
 */
@Preview
@Composable
private fun LongConfirmButtonTextPreview() {
    // The 26-character text is the longest of the button previews, with maxSize capped at 6 sp.
    AutoSizeText(
        text = "这是一个非常非常长的确认按钮文本用于测试自动缩放效果",
        style = MaterialTheme.typography.labelLarge,
        maxSize = 6.sp
    )
}
