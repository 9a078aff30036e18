/*
 * Holds the list's scroll state and two observable load-more flags that only this module can
 * write.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 列表状态管理类
 */
@Stable
class RefreshableListState(
    val lazyListState: LazyListState = LazyListState()
) {
    var isLoadingMore by mutableStateOf(false)
        internal set
    var canLoadMore by mutableStateOf(true)
        internal set

    /**
     * Puts both flags back to their initial values: not loading, and more can be loaded.
     */
    internal fun resetLoadMoreState() {
        isLoadingMore = false
        canLoadMore = true
    }
}
