/*
 * Turns a page-change callback that takes a boxed Integer into a scroll request. invoke() unboxes
 * the page number and forwards it together with the captured coroutine scope and pager state.
 */
package com.ld.acc.mine.ui.redeem;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class RedeemHistoryPageChangeHandler implements Function1 {
    public final CoroutineScope scope;
    public final PagerState pagerState;

    public RedeemHistoryPageChangeHandler(PagerState pagerState, CoroutineScope scope) {
        this.scope = scope;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Integer. A null throws NullPointerException on unboxing,
        // and any other type throws ClassCastException.
        int intValue = ((Integer) obj).intValue();
        return RedeemHistoryScreenKt$RedeemHistoryScreen$3.scrollToTabPage(scope, pagerState, intValue);
    }
}
