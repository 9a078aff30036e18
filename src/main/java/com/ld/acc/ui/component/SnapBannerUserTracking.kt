package com.ld.acc.ui.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun trackUserInteraction(
    listState: LazyListState,
    isUserInteracting: MutableState<Boolean>,
) {
    // The flag is true only while the list is scrolling.
    isUserInteracting.value = listState.isScrollInProgress
    if (!listState.isScrollInProgress) {
        delay(500)
        isUserInteracting.value = false
    }
}
