/*
 * Turns a tab index into a pager scroll: each invoke hands the stored scope, the pager state and
 * the Integer argument to scrollToTabPage, and returns its result.
 */
package com.ld.acc.mine.ui.myassets;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class MyAssetsPagerLambda implements Function1 {
    public final CoroutineScope scope;
    public final PagerState pagerState;

    @Override
    public final Object invoke(Object obj) {
        return MyAssetsScreenKt$MyAssetsScreen$1$2.scrollToTabPage(this.scope, this.pagerState, (Integer) obj);
    }

    /**
     * Parameters arrive pager state first and scope second, the opposite of the order invoke
     * forwards them in.
     */
    public MyAssetsPagerLambda(PagerState pagerState, CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        this.pagerState = pagerState;
    }
}
