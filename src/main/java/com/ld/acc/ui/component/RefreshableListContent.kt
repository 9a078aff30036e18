/*
 * Draws a LazyColumn over an untyped item list, addressing items by index and tagging the column
 * and the load-more row for UI tests. The item-based key, content type and content lambdas are
 * wrapped so they take an index and look up itemList at that position. The load-more row is
 * appended only when loading more is enabled, a load is in progress and the list has items.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * 列表内容组件
 */
@Composable
private fun RefreshableListContent(
    refreshableListState: RefreshableListState,
    contentPadding: PaddingValues,
    verticalArrangement: Arrangement.Vertical,
    itemList: List<Any?>,
    key: ((Any?) -> Any)?,
    contentType: (Any?) -> Any?,
    itemModifier: (@Composable LazyItemScope.() -> Modifier)?,
    itemContent: @Composable LazyItemScope.(Any?) -> Unit,
    enableLoadMore: Boolean,
    loadingMoreContent: @Composable () -> Unit,
) {
    LazyColumn(
        modifier = Modifier.testTag("refreshableList"),
        state = refreshableListState.lazyListState,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement
    ) {
        // A null key lambda stays null, so LazyColumn keys rows by position. Otherwise each index
        // is mapped back to its item before key is called.
        items(
            count = itemList.size,
            key = key?.let { keyBlock ->
                { index: Int -> keyBlock(itemList[index]) }
            },
            contentType = { index: Int -> contentType(itemList[index]) },
            itemContent = { index: Int ->
                val item = itemList[index]
                if (itemModifier != null) {
                    // Rows get a Box with the scope-built modifier only when itemModifier is
                    // given; otherwise itemContent is emitted directly, with no wrapper.
                    Box(
                        modifier = itemModifier()
                    ) {
                        itemContent(item)
                    }
                } else {
                    itemContent(item)
                }
            })
        // 加载更多指示器
        if (enableLoadMore && refreshableListState.isLoadingMore && itemList.isNotEmpty()) {
            // The isNotEmpty check keeps the spinner from being the only row in an empty list.
            item {
                LoadMoreIndicator(
                    content = loadingMoreContent,
                    modifier = Modifier.testTag("loadMoreItem")
                )
            }
        }
    }
}
