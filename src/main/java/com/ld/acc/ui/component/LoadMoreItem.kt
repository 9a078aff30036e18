/*
 * Wraps the caller's loading content in LoadMoreIndicator as a list row.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * 加载更多项，用于LazyList
 */
@Composable
internal fun LazyItemScope.LoadMoreItem(
    loadingMoreContent: @Composable () -> Unit
) {
    // The test tag lets UI tests find this row.
    LoadMoreIndicator(
        content = loadingMoreContent,
        modifier = Modifier.testTag("loadMoreItem")
    )
}
