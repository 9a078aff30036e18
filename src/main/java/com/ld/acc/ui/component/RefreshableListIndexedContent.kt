/*
 * Shows the items in a LazyColumn bound to the lazyListState of the shared RefreshableListState,
 * with each item followed by a divider except the last. After the items it can add one more row.
 * The loading-more row appears only when load-more is enabled, the state reports loading and the
 * list is non-empty. The footer row appears only when a footer is given, the list is non-empty and
 * nothing is loading, so the two trailing rows never show at the same time.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * 带索引的可下拉刷新列表实现
 * 内部实现，不暴露给外部
 */
@Composable
internal fun <T : Any> RefreshableListIndexedContent(
    listState: RefreshableListState,
    contentPadding: PaddingValues,
    verticalArrangement: Arrangement.Vertical,
    items: List<T>,
    key: ((index: Int, item: T) -> Any)?,
    contentType: (index: Int, item: T) -> Any?,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
    dividerContent: @Composable () -> Unit,
    enableLoadMore: Boolean,
    loadingMoreContent: @Composable () -> Unit,
    footer: (@Composable BoxScope.() -> Unit)?,
) {
    // Taking the scroll state from the shared state object lets its holder observe and drive the
    // same position this column uses.
    val lazyListState = listState.lazyListState
    LazyColumn(
        modifier = Modifier.testTag("refreshableListIndexed"),
        state = lazyListState,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement
    ) {
        itemsIndexed(
            items = items,
            key = key,
            contentType = contentType
        ) { index, item ->
            itemContent(index, item)
            // 条目之间显示分隔线
            if (index < items.lastIndex) {
                // For three items (lastIndex 2), dividers follow indices 0 and 1 only, so none
                // sits below the last item.
                dividerContent()
            }
        }
        // isLoadingMore is snapshot state, so changing it recomposes this list and adds or removes
        // the row.
        if (enableLoadMore && listState.isLoadingMore && items.isNotEmpty()) {
            item {
                loadingMoreContent()
            }
        }
        // 显示底部内容
        if (footer != null && items.isNotEmpty() && !listState.isLoadingMore) {
            // The Box supplies the BoxScope receiver that footer requires.
            item {
                Box(content = { footer() })
            }
        }
    }
}
