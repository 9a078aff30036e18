/*
 * Fills a lazy list with search results. When invoked with the list's LazyListScope, it hands the
 * captured items, searching flag, selection view model, item-click callback and retry callback to
 * the shared results-list builder.
 */
package com.ld.acc.game.ui.search;

import androidx.compose.foundation.lazy.LazyListScope;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchResultsListBuilder2 implements Function1 {
    public final List items;
    /**
     * All fields are final and captured at construction, so new items or a new searching state
     * only reach the list through a new instance.
     */
    public final boolean isSearching;
    public final GameServiceSelectionViewModel viewModel;
    public final Function1 onItemClick;
    public final Function0 onRetry;

    public SearchResultsListBuilder2(List list, GameServiceSelectionViewModel gameServiceSelectionViewModel, Function1 function1, boolean z, Function0 function0) {
        this.items = list;
        this.isSearching = z;
        this.viewModel = gameServiceSelectionViewModel;
        this.onItemClick = function1;
        this.onRetry = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        // The receiver must be a LazyListScope, and it is passed last to the builder, after all
        // captured values.
        LazyListScope LazyColumn = (LazyListScope) obj;
        GameServiceSelectionViewModel gameServiceSelectionViewModel = this.viewModel;
        Function1 function1 = this.onItemClick;
        return SearchScreenKt$SearchResultsStage$1$2.populateResultsList(this.items, this.isSearching, gameServiceSelectionViewModel, function1, this.onRetry, LazyColumn);
    }
}
