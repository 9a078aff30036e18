/*
 * Previews AutoSizeText with a very long cancel label under the smallest maxSize these button
 * previews use.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.component.AutoSizeText

/**
 * 长文本取消按钮预览
 */
@Preview
@Composable
private fun LongCancelButtonTextPreview() {
    // maxSize is 6 sp, matching the long confirm preview, against 23 characters of text.
    AutoSizeText(
        text = "这是一个极其超长的取消按钮用来验证文本自动适配",
        style = MaterialTheme.typography.labelLarge,
        maxSize = 6.sp
    )
}
