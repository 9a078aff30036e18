/*
 * Watches the list layout and triggers loading once the last visible row comes within the
 * threshold of the end; isNearEnd computes that flag, distinctUntilChanged passes on only its
 * changes, and LoadMoreCollector acts on each one.
 */
package com.ld.acc.ui.component

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 处理加载更多的副作用
 */
internal suspend fun loadMoreEffect(
    enableLoadMore: Boolean,
    onLoadMore: (suspend () -> LoadMoreResult)?,
    listState: RefreshableListState,
    loadMoreThreshold: Int,
    coroutineScope: CoroutineScope
) {
    if (!enableLoadMore || onLoadMore == null) return

    snapshotFlow {
        isNearEnd(listState, loadMoreThreshold)
    }
        .distinctUntilChanged()
        .collect(
            LoadMoreCollector(
                listState = listState,
                coroutineScope = coroutineScope,
                onLoadMore = onLoadMore
            )
        )
}

internal fun isNearEnd(
    state: RefreshableListState,
    threshold: Int
): Boolean = state.lazyListState.layoutInfo.run {
    val totalItems = totalItemsCount
    // Makes the index one-based; with no visible rows it counts as 1.
    val lastVisibleIndex = (visibleItemsInfo.lastOrNull()?.index ?: 0) + 1
    // For example, with 20 items and threshold 5, last visible index 15 gives 16 > 15, which is
    // true, while index 14 gives 15, which is false.
    totalItems > 0 && lastVisibleIndex > totalItems - threshold
}
