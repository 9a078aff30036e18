/*
 * Collects Unit signals and, when not on an emulator, animates the pager to page 1, but only if at
 * least two pages exist.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

class PageScrollCollector(
    private val isEmulator: Boolean,
    private val topPagerState: PagerState
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!isEmulator && topPagerState.pageCount > 1) {
            topPagerState.animateScrollToPage(1)
        }
    }
}
