/*
 * A no-argument action whose two captured objects mean different things in each case. A history
 * click passes a history item to a selection callback, while the other case hands a keyboard
 * controller and a follow-up action to the top bar handler.
 */
package com.ld.acc.game.ui.search;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.ld.acc.core.data.storage.SearchHistoryItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchHistoryAction implements Function0 {
    public final int caseIndex;
    /**
     * Typed as Object because its meaning depends on caseIndex: a Function1 in case 0 and a
     * SoftwareKeyboardController otherwise. The payload field is, in the same cases, a
     * SearchHistoryItem or a Function0.
     */
    public final Object onSelect;
    public final Object payload;

    public SearchHistoryAction(Object obj, Object obj2, int i) {
        this.caseIndex = i;
        this.onSelect = obj;
        this.payload = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return SearchScreenKt$SearchHistoryStage$1$1$1$2$1.runHistoryClick((Function1) this.onSelect, (SearchHistoryItem) this.payload);
            default:
                return SearchScreenKt$SearchTopBar$2.hideKeyboardAndInvoke((SoftwareKeyboardController) this.onSelect, (Function0) this.payload);
        }
    }
}
