package com.ld.acc.ui.component

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * 判断是否应该触发加载更多
 */
private fun shouldTriggerLoadMore(
    refreshableListState: RefreshableListState,
    loadMoreThreshold: Int,
): Boolean {
    val layoutInfo = refreshableListState.lazyListState.layoutInfo
    val totalItems = layoutInfo.totalItemsCount
    // With no visible items this falls back to 0, and the totalItems check stops an empty list
    // from triggering.
    val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

    // 触发阈值：还剩loadMoreThreshold个item未显示时触发加载更多
    val triggerLoadMoreIndex = totalItems - loadMoreThreshold
    // Example: 20 items and threshold 3 give trigger index 17, so it fires once the last visible
    // index reaches 17.
    return totalItems > 0 && (lastVisibleItemIndex + 1) > triggerLoadMoreIndex
}

/**
 * 观察列表滚动，处理加载更多的操作
 */
private suspend fun observeLoadMore(
    enableLoadMore: Boolean,
    onLoadMore: (suspend () -> LoadMoreResult)?,
    refreshableListState: RefreshableListState,
    loadMoreThreshold: Int,
    coroutineScope: CoroutineScope,
) {
    if (enableLoadMore && onLoadMore != null) {
        // Because of distinctUntilChanged, a new load starts only when the condition turns false
        // and then true again, even after an error.
        snapshotFlow { shouldTriggerLoadMore(refreshableListState, loadMoreThreshold) }
            .distinctUntilChanged()
            .collect { shouldTriggerLoadMore ->
                if (shouldTriggerLoadMore &&
                    !refreshableListState.isLoadingMore &&
                    refreshableListState.canLoadMore
                ) {
                    // Launched separately so the collector keeps receiving changes while
                    // onLoadMore suspends.
                    coroutineScope.launch {
                        refreshableListState.isLoadingMore = true
                        when (onLoadMore()) {
                            LoadMoreResult.Success -> {
                                refreshableListState.canLoadMore = true
                            }

                            LoadMoreResult.Error -> {
                                // 错误时允许用户再次尝试
                                refreshableListState.canLoadMore = true
                            }

                            LoadMoreResult.NoMoreData -> {
                                refreshableListState.canLoadMore = false
                            }
                        }
                        refreshableListState.isLoadingMore = false
                    }
                }
            }
    }
}
