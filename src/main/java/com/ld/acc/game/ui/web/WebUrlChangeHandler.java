/*
 * Passes each incoming string, together with a url and a MutableState fixed at construction, to
 * WebScreen$7.onUrlChanged and returns that result.
 */
package com.ld.acc.game.ui.web;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class WebUrlChangeHandler implements Function1 {
    public final String url;
    public final MutableState urlState;

    public WebUrlChangeHandler(MutableState mutableState, String str) {
        this.url = str;
        this.urlState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // The arguments go in as stored url, state, then the new string; a non-String argument
        // throws ClassCastException here.
        return WebScreenKt$WebScreen$7.onUrlChanged(this.url, this.urlState, str);
    }
}
