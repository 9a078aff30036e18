/*
 * Fills the top-bar search button with either a small spinner or an auto-sizing label, and both
 * use the same hard-coded green rather than a theme color. The RowScope receiver means it can only
 * be called inside a Row.
 */
package com.ld.acc.game.ui.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ld.ldownload.ui.AutoSizeText

/**
 * Content of the search button in the top bar: a progress indicator while loading,
 * otherwise the search label.
 */
@Composable
internal fun RowScope.SearchTopBarTrailingContent(isLoading: Boolean) {
    // The early return makes the spinner and the label mutually exclusive, so the label is never
    // drawn while loading.
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = Color(0xFF16D998),
            strokeWidth = 2.dp
        )
        return
    }

    // The plain label is wrapped in an AnnotatedString because AutoSizeText takes that type here.
    AutoSizeText(
        text = AnnotatedString(text = "搜索"),
        color = Color(0xFF16D998),
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontWeight.Medium
    )
}
