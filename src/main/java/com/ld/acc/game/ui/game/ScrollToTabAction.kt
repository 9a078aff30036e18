/*
 * Suspending action that animates the pager to its fixed tab index, so it must be called from a
 * coroutine.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.pager.PagerState

class ScrollToTabAction(private val topPagerState: PagerState, private val tabIndex: Int) {
    suspend operator fun invoke() {
        topPagerState.animateScrollToPage(tabIndex)
    }
}
