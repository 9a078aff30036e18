/*
 * Gives PagerState a suspend animateToPage that delegates to animateScrollToPage.
 */
package com.ld.acc.game.ui.download

import androidx.compose.foundation.pager.PagerState

internal suspend fun PagerState.animateToPage(index: Int) {
    animateScrollToPage(index)
}
