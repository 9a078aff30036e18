/*
 * One no-argument action class serves four search-screen callbacks, and caseIndex chooses which
 * one runs on the captured target.
 */
package com.ld.acc.game.ui.search;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;

public final class SearchScreenAction implements Function0 {
    public final int caseIndex;
    /**
     * Its type follows caseIndex: cases 0 to 2 expect a SearchViewModel and any other value a
     * FocusRequester, so a mismatched pair only fails its cast when invoked.
     */
    public final Object target;

    public SearchScreenAction(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return SearchScreenKt$SearchScreen$3.navigateBack5((SearchViewModel) this.target);
            case 1:
                return SearchScreenKt$SearchScreen$4.reportMissingGame((SearchViewModel) this.target);
            case 2:
                return SearchViewModel.invokeClearSearchHistory((SearchViewModel) this.target);
            default:
                return SearchScreenKt.requestTopBarFocus((FocusRequester) this.target);
        }
    }
}
