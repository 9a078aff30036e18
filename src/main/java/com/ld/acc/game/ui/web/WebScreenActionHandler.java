/*
 * No-argument callback holding two untyped values whose meaning depends on actionId: a coroutine
 * scope and sheet state, a web control and its view model, or a web control and another callback.
 * invoke() casts both fields to the types its branch needs and returns the delegate's result.
 */
package com.ld.acc.game.ui.web;

import androidx.compose.material3.SheetState;

import com.ld.acc.core.widget.WebViewControl;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class WebScreenActionHandler implements Function0 {
    // Selects which action invoke() runs
    public final int actionId;
    public final Object first;
    public final Object second;

    public WebScreenActionHandler(Object obj, Object obj2, int i) {
        this.actionId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only ids 0 and 1 have their own cases; every other id takes the default branch, which
        // expects a WebViewControl and a Function0.
        switch (this.actionId) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.first;
                SheetState sheetState = (SheetState) this.second;
                // The two values go in reverse of storage order: second, the sheet state, before
                // first, the scope.
                return WebScreenKt$WebScreen$5.onSheetAction(sheetState, coroutineScope);
            case 1:
                WebViewControl webViewControl = (WebViewControl) this.first;
                WebScreenViewModel webScreenViewModel = (WebScreenViewModel) this.second;
                return WebScreenKt.onViewModelControl(webViewControl, webScreenViewModel);
            default:
                WebViewControl webViewControl2 = (WebViewControl) this.first;
                Function0 callback = (Function0) this.second;
                return WebScreenKt.onControlCallback(webViewControl2, callback);
        }
    }
}
