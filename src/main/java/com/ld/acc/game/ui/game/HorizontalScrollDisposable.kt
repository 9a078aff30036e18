/*
 * When a horizontal list leaves composition, this handler snapshots its first visible item and
 * offset, reports and persists that position, then drops the module's entry from the shared
 * live-state map.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult

internal class HorizontalScrollDisposable(
    private val listState: LazyListState,
    private val onPositionChanged: (HorizontalScrollPosition) -> Unit,
    private val onPositionPersistRequested: (HorizontalScrollPosition) -> Unit,
    private val liveStates: MutableMap<Long, *>,
    private val moduleId: Long
) : DisposableEffectResult {
    override fun dispose() {
        val position = HorizontalScrollPosition(
            listState.firstVisibleItemIndex,
            listState.firstVisibleItemScrollOffset
        )
        // Both callbacks receive the same position instance.
        onPositionChanged(position)
        onPositionPersistRequested(position)
        liveStates.remove(moduleId)
    }
}
