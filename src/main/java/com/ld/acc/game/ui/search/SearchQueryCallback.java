/*
 * Binds a SearchViewModel and a text into a Kotlin Function0 that, when invoked, either caches a
 * search source or applies an initial hint.
 */
package com.ld.acc.game.ui.search;

import kotlin.jvm.functions.Function0;

public final class SearchQueryCallback
implements Function0 {
    public final int kind;
    public final SearchViewModel viewModel;
    public final String text;

    /**
     * (viewModel, text) sets kind 0, which falls out of the switch to cacheSearchSource.
     */
    public SearchQueryCallback(SearchViewModel searchViewModel, String text) {
        this.kind = 0;
        this.viewModel = searchViewModel;
        this.text = text;
    }

    /**
     * (text, viewModel) sets kind 1, which takes the default branch and runs applyInitialHint.
     */
    public SearchQueryCallback(String text, SearchViewModel searchViewModel) {
        this.kind = 1;
        this.text = text;
        this.viewModel = searchViewModel;
    }

    public final Object invoke() {
        // Argument order of the constructor decides which call runs.
        switch (this.kind) {
            default: {
                return SearchScreenKt.applyInitialHint(this.viewModel, this.text);
            }
            case 0: 
        }
        return SearchScreenKt.cacheSearchSource(this.viewModel, this.text);
    }
}
