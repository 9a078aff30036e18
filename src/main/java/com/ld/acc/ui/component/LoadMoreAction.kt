/*
 * Runs onLoadMore with isLoadingMore set, then updates canLoadMore from the result.
 */
package com.ld.acc.ui.component

/**
 * 加载更多操作
 */
internal suspend fun loadMoreAction(
    listState: RefreshableListState,
    onLoadMore: suspend () -> LoadMoreResult
) {
    listState.isLoadingMore = true
    when (onLoadMore()) {
        LoadMoreResult.Success -> listState.canLoadMore = true
        LoadMoreResult.NoMoreData -> listState.canLoadMore = false
        // An error keeps canLoadMore true so a later trigger can retry.
        LoadMoreResult.Error -> listState.canLoadMore = true
    }
    listState.isLoadingMore = false
}
