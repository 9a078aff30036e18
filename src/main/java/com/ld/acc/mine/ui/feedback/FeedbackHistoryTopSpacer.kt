/*
 * Emits a fixed 4dp vertical spacer as a lazy-list item, the same height as the bottom spacer.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun LazyItemScope.FeedbackHistoryTopSpacer() {
    Spacer(modifier = Modifier.height(4.dp))
}
