/*
 * Shows the ranking skeleton without top tabs, animating it only while the pager is not being
 * scrolled.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

internal class RankingSkeletonLambda(
    private val rankPagerState: PagerState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RankSkeletonContent(
            hasTopTabs = false,
            animated = !rankPagerState.isScrollInProgress
        )
    }
}
