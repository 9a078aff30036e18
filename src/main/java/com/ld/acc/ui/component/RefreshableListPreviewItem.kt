/*
 * Renders one list string as full-width body text with 16dp padding on every side; as an extension
 * on LazyItemScope it can only be called inside a lazy list item.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Row content of the RefreshableList preview.
@Composable
fun LazyItemScope.RefreshableListPreviewItem(item: String) {
    Text(
        text = item,
        style = MaterialTheme.typography.bodyLarge,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    )
}
