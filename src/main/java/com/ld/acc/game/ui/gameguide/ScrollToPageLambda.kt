/*
 * Wraps a pager state and a target page index as a suspend function that animates the pager to
 * that page when called with a coroutine scope.
 */
package com.ld.acc.game.ui.gameguide

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

private class ScrollToPageLambda(private val pagerState: PagerState, private val index: Int) :
	suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		pagerState.animateScrollToPage(index)
	}
}
