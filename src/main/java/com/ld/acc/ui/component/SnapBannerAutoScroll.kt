/*
 * Runs one auto-scroll step. If auto-scroll is on and the list is idle, not touched, visible and
 * resumed, it waits one interval and then starts a scroll to the item after the current one.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun autoScrollLoop(
    enableAutoScroll: Boolean,
    listState: LazyListState,
    autoScrollInterval: Long,
    itemWidth: Dp,
    itemSpacing: Dp,
    density: Density,
    items: List<Any?>,
    coroutineScope: CoroutineScope,
    lifecycleState: State<Lifecycle.State>,
    isUserInteracting: MutableState<Boolean>,
    isVisible: MutableState<Boolean>,
) {
    if (!enableAutoScroll) {
        return
    }
    val isResumed = lifecycleState.value.isAtLeast(Lifecycle.State.RESUMED)
    if (
        listState.isScrollInProgress ||
        isUserInteracting.value ||
        !isVisible.value ||
        !isResumed
    ) {
        return
    }

    // The conditions are checked only before this wait, not after it.
    delay(autoScrollInterval)
    val currentItemIndex = calculateCurrentItemIndex(
        listState = listState,
        itemWidth = itemWidth,
        itemSpacing = itemSpacing,
        density = density,
    )
    // With 3 items, index 2 wraps to 0, and an empty list always gives 0.
    val nextIndex = if (currentItemIndex < items.size - 1) {
        currentItemIndex + 1
    } else {
        0
    }
    // The scroll runs in coroutineScope, so this function returns without waiting for it.
    coroutineScope.launch {
        scrollToItem(listState, nextIndex)
    }
}
