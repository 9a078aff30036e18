/*
 * Supplies the fixed label for a search button as a reusable composable value.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The text takes its style from the current MaterialTheme typography, but its colour is fixed and
 * ignores the theme.
 */
internal val searchButtonContent: @Composable RowScope.() -> Unit = {
  Text(
    text = "搜索",
    color = Color(0xFF00C853),
    style = MaterialTheme.typography.bodyMedium
  )
}
