/*
 * Takes a page index as a boxed Integer and passes it, with the captured coroutine scope and
 * PagerState, to a game guide screen lambda, returning its result. A null argument fails at
 * unboxing, and a non-Integer argument fails at the cast.
 */
package com.ld.acc.game.ui.gameguide;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class PagerScrollLambda implements Function1 {
    public final CoroutineScope $scope;
    public final PagerState $pagerState;

    public PagerScrollLambda(PagerState pagerState, CoroutineScope coroutineScope) {
        this.$scope = coroutineScope;
        this.$pagerState = pagerState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Integer) obj).intValue();
        return GameGuideScreenKt$GameGuideScreen$4$1.invoke$lambda$2(this.$scope, this.$pagerState, intValue);
    }
}
