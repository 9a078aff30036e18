/*
 * Streams a lazy list's scroll position to a callback for as long as the calling coroutine runs.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun collectScrollPositions(
    listState: LazyListState,
    onPositionChanged: (HorizontalScrollPosition) -> Unit
) {
    snapshotFlow {
        listState.toScrollPosition()
    }
        .distinctUntilChanged()
        .collect(onPositionChanged)
}

private fun LazyListState.toScrollPosition(): HorizontalScrollPosition = HorizontalScrollPosition(
    firstVisibleItemIndex,
    firstVisibleItemScrollOffset
)
