/*
 * Suspending action that animates the shared pager to the tab index fixed when the action was
 * built.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class TabScrollAction(
    private val topPagerState: PagerState,
    private val tabIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        topPagerState.animateScrollToPage(tabIndex)
    }
}
