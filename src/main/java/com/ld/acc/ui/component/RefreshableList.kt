/*
 * Builds pull-to-refresh lists that ask for the next page as the user scrolls near the end.
 * RefreshableList and RefreshableListIndexed first turn the incoming LoadingState and items into
 * an effective state. They pass that state to RefreshableContentV2, which wraps a LazyColumn
 * driven by the LazyListState inside a RefreshableListState. A LaunchedEffect reads the same
 * LazyListState through shouldTriggerLoadMore, and each change to true launches loadMoreAction in
 * the composition's coroutine scope. While listState.isLoadingMore is true, an extra
 * LoadMoreIndicator row is appended. A pull to refresh calls listState.resetLoadMoreState() before
 * the caller's onRefresh. The retry callbacks call refreshOverride or onRefresh directly.
 */
package com.ld.acc.ui.component

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.skeleton.SkeletonStyle
import com.ld.acc.ui.theme.NiaTheme
import kotlinx.coroutines.flow.filter

/**
 * 判断是否应该触发加载更多
 */
private fun shouldTriggerLoadMore(
    refreshableListState: RefreshableListState,
    loadMoreThreshold: Int,
): Boolean {
    // layoutInfo comes from the last measured layout, so this check changes only as the list
    // scrolls or its item count changes.
    val layoutInfo = refreshableListState.lazyListState.layoutInfo
    // totalItemsCount counts every LazyColumn item, including header, footer and load-more rows,
    // not only data items.
    val totalItems = layoutInfo.totalItemsCount
    // With nothing visible the index falls back to 0. A list no longer than loadMoreThreshold then
    // reports true as soon as it has items: 2 items with threshold 3 give a trigger index of -1,
    // and 1 > -1.
    val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

    // 触发阈值：还剩loadMoreThreshold个item未显示时触发加载更多
    val triggerLoadMoreIndex = totalItems - loadMoreThreshold
    // Example with 20 items and threshold 3: the trigger index is 17. A last visible index of 16
    // gives 17 > 17, which is false; index 17 gives 18 > 17, which is true. The totalItems > 0
    // guard keeps an empty list false, which would otherwise pass because 1 > -3.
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
    // With loading disabled or no callback, the function returns at once and no flow is collected.
    if (enableLoadMore && onLoadMore != null) {
        // collect does not finish on its own, so this call suspends until the calling coroutine is
        // cancelled.
        snapshotFlow { shouldTriggerLoadMore(refreshableListState, loadMoreThreshold) }
            .distinctUntilChanged()
            .collect { shouldTriggerLoadMore ->
                if (shouldTriggerLoadMore &&
                    !refreshableListState.isLoadingMore &&
                    refreshableListState.canLoadMore
                ) {
                    // The load runs in the given scope, so the collector keeps receiving scroll
                    // changes. Because isLoadingMore is set before the callback runs, later true
                    // values are skipped while a load is in flight.
                    coroutineScope.launch {
                        refreshableListState.isLoadingMore = true
                        // Success and Error both leave canLoadMore true, so reaching the threshold
                        // again can request once more. Only NoMoreData sets it false, which blocks
                        // further loads until something sets it back to true.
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
                        // This is cleared only after canLoadMore is updated, so the next emission
                        // sees both flags in their final state.
                        refreshableListState.isLoadingMore = false
                    }
                }
            }
    }
}

/**
 * 加载更多指示器组件
 */
@Composable
private fun DefaultLoadingMoreContent() {
    // This is the spinner LoadMoreIndicator draws when it is given no custom content.
    CircularProgressIndicator(
        modifier = Modifier
            .padding(16.dp)
            .size(24.dp),
        color = MaterialTheme.colorScheme.primary,
        strokeWidth = 2.dp
    )
}

/**
 * 可刷新的加载更多指示器
 */
@Composable
internal fun LoadMoreIndicator(
    content: @Composable (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The full-width Box centers either the custom content or the default spinner in a row of its
    // own.
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        if (content != null) {
            content()
        } else {
            DefaultLoadingMoreContent()
        }
    }
}

/**
 * 可刷新的加载更多列表组件
 *
 * 整合下拉刷新和加载更多功能
 *
 * @param T 列表项数据类型
 * @param items 列表数据
 * @param state 加载状态
 * @param isRefreshing 是否正在刷新
 * @param onRefresh 刷新回调
 * @param modifier 修饰符
 * @param listState 列表状态
 * @param enabled 是否启用下拉刷新
 * @param loadMoreEnabled 是否启用加载更多功能
 * @param containerColor 容器颜色
 * @param onLoadMore 加载更多回调
 * @param refreshOverride 错误或空状态下的重试回调，为空时使用 onRefresh
 * @param refreshIndicatorType 刷新指示器类型
 * @param contentPadding 列表内容内边距
 * @param loadMorePadding 刷新容器内边距
 * @param verticalArrangement 列表项垂直排列方式
 * @param key 列表项的 key
 * @param contentType 列表项的内容类型
 * @param emptyTitle 空状态标题
 * @param emptySubtitle 空状态副标题
 * @param loadMoreThreshold 距离列表末尾多少项时触发加载更多
 * @param loadMoreContent 加载更多指示器内容
 * @param loadingIndicator 加载中状态指示器
 * @param skeletonContent 骨架屏内容
 * @param skeletonStyle 骨架屏样式
 * @param showSkeleton 是否显示骨架屏
 * @param errorContent 错误状态内容
 * @param emptyContent 空状态内容
 * @param itemModifier 列表项修饰符
 * @param itemContent 列表项内容
 */
@Composable
fun <T> RefreshableList(
    items: List<T>,
    state: LoadingState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    listState: RefreshableListState = rememberRefreshableListState(),
    enabled: Boolean = true,
    loadMoreEnabled: Boolean = true,
    containerColor: Color = Color.Transparent,

    // 回调函数
    onLoadMore: (suspend () -> LoadMoreResult)? = null,
    refreshOverride: (() -> Unit)? = null,
    refreshIndicatorType: RefreshIndicatorType = RefreshIndicatorType.Default,

    // 内容配置
    contentPadding: PaddingValues = PaddingValues(0.dp),
    loadMorePadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    key: ((T) -> Any)? = null,
    contentType: (T) -> Any? = { null },

    // 状态相关
    emptyTitle: String? = null,
    emptySubtitle: String? = null,
    loadMoreThreshold: Int = 3,

    // 内容插槽
    loadMoreContent: @Composable (() -> Unit)? = null,
    loadingIndicator: @Composable (() -> Unit)? = null,
    skeletonContent: @Composable (() -> Unit)? = null,
    skeletonStyle: SkeletonStyle = SkeletonStyle(),
    showSkeleton: Boolean = true,
    errorContent: @Composable ((LoadingState.Error, () -> Unit) -> Unit)? = null,
    emptyContent: @Composable ((LoadingState.Empty, () -> Unit) -> Unit)? = null,
    itemModifier: @Composable (LazyItemScope.() -> Modifier)? = null,
    itemContent: @Composable LazyItemScope.(T) -> Unit
) {
    // This scope lives while the composable stays in composition. Loads launched in it are
    // cancelled when it leaves.
    val coroutineScope = rememberCoroutineScope()

    // 监听LoadingState的变化，实现列表数据更新时的状态清除
    val effectiveState = remember(state, items, emptyTitle, emptySubtitle) {
        // Non-empty items with a Loading state are shown as Success, so the rows already on screen
        // stay visible instead of being replaced by the loading view. Empty items with a Success
        // state become Empty with the given title and subtitle. The result is recomputed only when
        // state, items, emptyTitle or emptySubtitle change.
        when {
            // 如果列表非空但状态是Loading，应该更新为Success
            items.isNotEmpty() && state is LoadingState.Loading -> LoadingState.Success
            // 如果列表为空但状态是Success，应该更新为Empty
            items.isEmpty() && state is LoadingState.Success -> LoadingState.Empty(emptyTitle, emptySubtitle)
            // 其他状态保持不变
            else -> state
        }
    }

    // 加载更多逻辑 - 直接内嵌
    LaunchedEffect(listState, loadMoreEnabled, onLoadMore, loadMoreThreshold) {
        // With loading disabled or no callback, the effect ends at once and nothing watches the
        // scroll position.
        if (loadMoreEnabled && onLoadMore != null) {
            // snapshotFlow emits only when the result changes, so one load is triggered on each
            // false-to-true change, not on every scroll frame. loadMoreThreshold is also a key of
            // this effect, so a new threshold restarts it with the new value.
            snapshotFlow { shouldTriggerLoadMore(listState, loadMoreThreshold) }
                .filter { it }
                .collect {
                    // The load is launched in the composition scope, not the effect's own scope,
                    // so a started load keeps running when a key change restarts the effect. The
                    // filter drops false results, so only a change to true starts a load.
                    coroutineScope.launch { loadMoreAction(listState, onLoadMore) }
                }
        }
    }

    // 下拉刷新容器
    RefreshableContentV2(
        state = effectiveState,
        isRefreshing = isRefreshing,
        onRefresh = {
            listState.resetLoadMoreState()
            onRefresh()
        },
        modifier = modifier,
        useRefreshable = enabled,
        type = refreshIndicatorType,
        backgroundColor = containerColor,

        // 布局配置
        contentPadding = loadMorePadding,

        // 重试回调
        onRetry = refreshOverride ?: onRefresh,
        onEmptyRetry = refreshOverride ?: onRefresh,

        // 状态内容
        emptyContent = loadingIndicator,
        loadingContent = skeletonContent,
        skeletonStyle = skeletonStyle,
        showSkeleton = showSkeleton,
        errorStateContent = errorContent,
        emptyStateContent = emptyContent
    ) {
        // The column uses listState.lazyListState, the same object shouldTriggerLoadMore reads, so
        // scrolling this column is what drives the load-more effect above.
        LazyColumn(
            state = listState.lazyListState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement
        ) {
            // 列表项内容
            items(items = items, key = key, contentType = contentType) { item ->
                val itemScope = this
                // itemModifier is built inside each row's LazyItemScope, so modifiers that only
                // exist in that scope can be used. Without it, every row is still wrapped in a Box
                // with a plain Modifier.
                Box(modifier = itemModifier?.invoke(itemScope) ?: Modifier) {
                    itemContent(itemScope, item)
                }
            }
            // The spinner row goes after the data only while both conditions hold. It then adds
            // one to the totalItemsCount that the trigger reads.
            if (loadMoreEnabled && listState.isLoadingMore) {
                item {
                    // A null loadMoreContent makes LoadMoreIndicator fall back to its default
                    // spinner.
                    LoadMoreIndicator(content = loadMoreContent)
                }
            }
        }
    }
}

/**
 * 带有索引的可刷新列表组件
 */
@Composable
fun <T> RefreshableListIndexed(
    items: List<T>,
    state: LoadingState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    listState: RefreshableListState = rememberRefreshableListState(),
    enabled: Boolean = true,
    loadMoreEnabled: Boolean = true,
    containerColor: Color = Color.Unspecified,

    // 回调函数
    onLoadMore: (suspend () -> LoadMoreResult)? = null,
    refreshOverride: (() -> Unit)? = null,
    refreshIndicatorType: RefreshIndicatorType = RefreshIndicatorType.Default,

    // 内容配置
    contentPadding: PaddingValues = PaddingValues(0.dp),
    loadMorePadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    key: ((Int, T) -> Any)? = null,
    contentType: (Int, T) -> Any? = { _, _ -> null },

    // 状态相关
    emptyTitle: String? = null,
    emptySubtitle: String? = null,
    loadMoreThreshold: Int = 3,

    // 内容插槽
    loadMoreContent: @Composable (() -> Unit)? = null,
    loadingIndicator: @Composable (() -> Unit)? = null,
    skeletonContent: @Composable (() -> Unit)? = null,
    skeletonStyle: SkeletonStyle = SkeletonStyle(),
    showSkeleton: Boolean = true,
    errorContent: @Composable ((LoadingState.Error, () -> Unit) -> Unit)? = null,
    emptyContent: @Composable ((LoadingState.Empty, () -> Unit) -> Unit)? = null,
    footerContent: @Composable (BoxScope.() -> Unit)? = null,
    headerContent: @Composable (() -> Unit)? = null,
    itemContent: @Composable LazyItemScope.(Int, T) -> Unit
) {
    // This is the same composition-bound scope as in RefreshableList; loads started by the effect
    // below run in it.
    val coroutineScope = rememberCoroutineScope()

    // 监听LoadingState的变化，实现列表数据更新时的状态清除
    val effectiveState = remember(state, items, emptyTitle, emptySubtitle) {
        // Rows shown with a Loading state become Success, and Success with no rows becomes Empty
        // carrying the given title and subtitle.
        when {
            items.isNotEmpty() && state is LoadingState.Loading -> LoadingState.Success
            items.isEmpty() && state is LoadingState.Success -> LoadingState.Empty(emptyTitle, emptySubtitle)
            else -> state
        }
    }

    // 加载更多逻辑 - 直接内嵌
    LaunchedEffect(listState, loadMoreEnabled, onLoadMore, loadMoreThreshold) {
        // The load-more trigger follows the same rules as RefreshableList.
        if (loadMoreEnabled && onLoadMore != null) {
            snapshotFlow { shouldTriggerLoadMore(listState, loadMoreThreshold) }
                .filter { it }
                .collect {
                    coroutineScope.launch { loadMoreAction(listState, onLoadMore) }
                }
        }
    }

    // 下拉刷新容器
    RefreshableContentV2(
        state = effectiveState,
        isRefreshing = isRefreshing,
        onRefresh = {
            listState.resetLoadMoreState()
            onRefresh()
        },
        modifier = modifier,
        useRefreshable = enabled,
        type = refreshIndicatorType,
        backgroundColor = containerColor,

        // 布局配置
        contentPadding = loadMorePadding,

        // 重试回调
        onRetry = refreshOverride ?: onRefresh,
        onEmptyRetry = refreshOverride ?: onRefresh,

        // 状态内容
        emptyContent = loadingIndicator,
        loadingContent = skeletonContent,
        skeletonStyle = skeletonStyle,
        showSkeleton = showSkeleton,
        errorStateContent = errorContent,
        emptyStateContent = emptyContent
    ) {
        LazyColumn(
            state = listState.lazyListState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement
        ) {
            // When present, the header takes LazyColumn index 0 and counts toward totalItemsCount
            // for the trigger. The index passed to itemContent is still the position in items: the
            // first data row gets 0.
            if (headerContent != null) {
                item {
                    headerContent()
                }
            }
            // 列表项内容（带索引）
            itemsIndexed(items = items, key = key, contentType = contentType) { index, item ->
                itemContent(index, item)
            }
            // Inside the column the order is header, data rows, load-more spinner, then footer, so
            // the spinner appears above the footer.
            if (loadMoreEnabled && listState.isLoadingMore) {
                item {
                    LoadMoreIndicator(content = loadMoreContent)
                }
            }
            // The footer is wrapped in a full-width Box, so footerContent receives a BoxScope that
            // spans the whole row.
            if (footerContent != null) {
                item {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        footerContent()
                    }
                }
            }
        }
    }
}

/**
 * 记住刷新列表状态
 */
@Composable
fun rememberRefreshableListState(
    state: LazyListState = rememberLazyListState(),
): RefreshableListState {
    // remember has no keys here. The RefreshableListState is built once with the first
    // LazyListState, and a different state passed on a later recomposition is not used.
    return remember {
        RefreshableListState(state)
    }
}

@Preview(showBackground = true)
@Composable
private fun RefreshableListWithContainerColorPreview() {
    NiaTheme {

    }
}
