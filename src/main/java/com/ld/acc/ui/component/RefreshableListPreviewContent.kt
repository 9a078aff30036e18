/*
 * Fills the available space with a RefreshableList of five fixed strings, each drawn by
 * RefreshableListPreviewItem, on the theme's surfaceVariant color.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun RefreshableListPreviewContent() {
    // The middle arguments are positional, so they must stay in RefreshableList's parameter order.
    RefreshableList(
        listOf("Item 1", "Item 2", "Item 3", "Item 4", "Item 5"),
        LoadingState.Success,
        false,
        {},
        Modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.surfaceVariant,
    ) { item ->
        RefreshableListPreviewItem(item)
    }
}
