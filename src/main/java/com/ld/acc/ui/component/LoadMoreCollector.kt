/*
 * Reacts to near-end values by launching a load when the list state allows one.
 */
package com.ld.acc.ui.component

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 加载更多收集器
 */
internal class LoadMoreCollector(
    private val listState: RefreshableListState,
    private val coroutineScope: CoroutineScope,
    private val onLoadMore: suspend () -> LoadMoreResult
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value && !listState.isLoadingMore && listState.canLoadMore) {
            // Launching keeps emit from suspending, so the flow keeps being collected while the
            // load runs.
            coroutineScope.launch {
                loadMoreAction(listState, onLoadMore)
            }
        }
    }
}
