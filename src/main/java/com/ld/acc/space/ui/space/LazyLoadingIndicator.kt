/*
 * Shows a centered circular progress spinner in a full-width, fixed-height slot; the LazyItemScope
 * receiver means it can only be called from a lazy list item block.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.LazyLoadingIndicator() {
    // The width fills the list minus 8dp on each side, and the pinned height keeps the slot from
    // resizing while the spinner animates.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .height(120.dp),  // 固定高度
        contentAlignment = Alignment.Center
    ) {
        // With no progress value the spinner is indeterminate; contentAlignment centers the 32dp
        // circle in the 120dp box, colored with the theme's primary.
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = MaterialTheme.colorScheme.primary
        )
    }
}
