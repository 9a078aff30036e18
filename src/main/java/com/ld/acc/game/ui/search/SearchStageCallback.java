/*
 * Serves as one Kotlin Function1 for four search-screen lambdas, chosen by kind: two query-change
 * handlers that take a TextFieldValue, and two Game key extractors.
 */
package com.ld.acc.game.ui.search;

import androidx.compose.ui.text.input.TextFieldValue;

import com.ld.acc.core.data.module.Game;

import kotlin.jvm.functions.Function1;

public final class SearchStageCallback
implements Function1 {
    public final int kind;

    public SearchStageCallback(int kind) {
        this.kind = kind;
    }

    public final Object invoke(Object object) {
        // Kind 0 goes to $9.onQueryChange and 1 to $10.onQueryChange. Kind 2 goes to the
        // history-stage gameIdKey, and any other value to the results-stage gameIdKey. The
        // argument must match that branch's cast type.
        switch (this.kind) {
            default: {
                return SearchScreenKt$SearchResultsStage$1$2.gameIdKey((Game)object);
            }
            case 2: {
                return SearchScreenKt$SearchHistoryStage$1.gameIdKey((Game)object);
            }
            case 1: {
                return ComposableSingletons$SearchScreenKt$10.onQueryChange((TextFieldValue)object);
            }
            case 0: 
        }
        return ComposableSingletons$SearchScreenKt$9.onQueryChange((TextFieldValue)object);
    }
}
