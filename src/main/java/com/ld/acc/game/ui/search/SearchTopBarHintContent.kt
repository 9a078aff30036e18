package com.ld.acc.game.ui.search

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * Placeholder text of the search field in the top bar.
 */
@Composable
internal fun SearchTopBarHintContent(hintText: String?) {
    // Only a null hint falls back to the default, and an empty string is shown as is.
    Text(
        text = hintText ?: "搜索游戏",
        color = MaterialTheme.colorSchemeExtend.hint,
        style = MaterialTheme.typography.bodyMedium
    )
}
