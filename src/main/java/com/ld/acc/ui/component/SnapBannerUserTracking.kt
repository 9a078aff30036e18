package com.ld.acc.ui.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun trackUserInteraction(
    listState: LazyListState,
    isUserInteracting: MutableState<Boolean>,
) {
    // The flag is true while the list is scrolling and clears 500 ms after it stops.
    if (listState.isScrollInProgress) isUserInteracting.value = true
    if (!listState.isScrollInProgress) {
        delay(500)
        isUserInteracting.value = false
    }
}
