/*
 * Pairs a small progress indicator with a fixed waiting-to-download label. As a RowScope
 * extension, it can only be called from inside a Row's content.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

/**
 * 下载状态文字
 */
@Composable
internal fun RowScope.DownloadingLabelRow() {
    // A nested Row places the two children side by side, vertically centred, with an 8 dp gap.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No progress value is passed, so the indicator is indeterminate. At 16 dp with a 2 dp
        // stroke it stays close to the text height.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = MaterialTheme.colorScheme.inverseOnSurface,
            strokeWidth = 2.dp
        )
        AutoSizeText(
            text = "等待下载",
            style = MaterialTheme.typographyExtend.titleMediumSmall,
            color = MaterialTheme.colorScheme.onPrimary,
            minSize = 10.sp,
            maxSize = 16.sp
        )
    }
}
