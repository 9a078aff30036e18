/*
 * Reports a collapsing-header offset to onScroll. With a banner, it turns the list's first visible
 * item index and scroll offset into a value with normalizeCollapsingHeaderOffset and emits only
 * changed values. Without a banner, it reports a fixed 1000F once and returns.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal object GameRecommContentScrollObserver {
    suspend fun observe(
        hasBanner: Boolean,
        onScroll: (Float) -> Unit,
        listState: LazyListState,
    ) {
        if (hasBanner) {
            // The collect call suspends for as long as the calling coroutine stays active.
            snapshotFlow { listState.readCollapsingHeaderOffset() }
                .distinctUntilChanged()
                .collect(onScroll)
        } else {
            onScroll(1000F)
        }
    }

    private fun LazyListState.readCollapsingHeaderOffset(): Float {
        return normalizeCollapsingHeaderOffset(
            firstVisibleItemIndex = firstVisibleItemIndex,
            firstVisibleItemScrollOffset = firstVisibleItemScrollOffset,
        )
    }
}
