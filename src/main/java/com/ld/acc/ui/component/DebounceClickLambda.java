/*
 * Packs what a debounced click needs (a delay, a coroutine scope, a mutable long state and the
 * callback) into one no-argument Kotlin function. On invoke it passes all four, unchanged and in
 * the same order, to the click helper selected by kind.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.MutableLongState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * 防抖点击的无参 lambda，按 kind 区分来源：
 *   - ModifyExtKt.debounceClick
 *   - PressEffectKt.pressAlphaEffectDebounced
 *   - PressEffectKt.pressOverlayEffectDebounced
 */
public final class DebounceClickLambda implements Function0 {
    public final int kind;
    public final long delayMillis;
    public final CoroutineScope scope;
    /**
     * The same state instance goes to the helper on every invocation of this object, so whatever
     * the helper writes into it stays visible to later clicks.
     */
    public final MutableLongState lastClickState;
    public final Function0 callback;

    public DebounceClickLambda(long delayMillis, CoroutineScope scope, MutableLongState lastClickState, Function0 callback, int kind) {
        this.kind = kind;
        this.delayMillis = delayMillis;
        this.scope = scope;
        this.lastClickState = lastClickState;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kind 0 goes to the debounceClick helper and 1 to the alpha press effect; 2 or any other
        // value goes to the overlay press effect.
        switch (kind) {
            case 0: return ModifyExtKt$debounceClick$1.tryDebouncedClick(delayMillis, scope, lastClickState, callback);
            case 1: return PressEffectKt$pressAlphaEffectDebounced$1.debouncedClick(delayMillis, scope, lastClickState, callback);
            default: return PressEffectKt$pressOverlayEffectDebounced$1.debouncedClick(delayMillis, scope, lastClickState, callback);
        }
    }
}
