/*
 * No-argument callback that hands a coroutine scope, sheet state and visibility state to one of
 * two dismissSheet functions, in WebScreen$6$4 or WebScreen$6$5, chosen by actionId, and returns
 * that function's result. All three values are fixed at construction and stored unchanged.
 */
package com.ld.acc.game.ui.web;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class WebSheetDismissAction implements Function0 {
    // Selects which sheet invoke() acts on
    public final int actionId;
    public final MutableState showBottomSheet;
    public final SheetState sheetState;
    public final CoroutineScope scope;

    public WebSheetDismissAction(CoroutineScope coroutineScope, SheetState sheetState, MutableState mutableState, int i) {
        this.actionId = i;
        this.scope = coroutineScope;
        this.sheetState = sheetState;
        this.showBottomSheet = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 selects the $6$4 version; 1 and any other id, negative values included, go to
        // $6$5.
        switch (this.actionId) {
            case 0:
                MutableState mutableState = this.showBottomSheet;
                return WebScreenKt$WebScreen$6$4.dismissSheet(this.scope, this.sheetState, mutableState);
            default:
                MutableState mutableState2 = this.showBottomSheet;
                return WebScreenKt$WebScreen$6$5.dismissSheet(this.scope, this.sheetState, mutableState2);
        }
    }
}
