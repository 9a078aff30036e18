/*
 * Stores one untyped value and, on invoke, casts it to the type the chosen target expects before
 * calling it. The four targets take a Function1, a SelectUnimportedGameViewModel, a
 * ManagedActivityResultLauncher and a LazyListState.
 */
package com.ld.acc.space.ui.space;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// No-argument lambda with one captured value; the target is chosen by the selector
public final class SpaceDispatchFunction0 implements Function0 {
    public final int selector;
    /**
     * value must match the selector: a value of the wrong type makes the cast in invoke throw
     * ClassCastException. For example, selector 3 or any value above 2 needs a LazyListState.
     */
    public final Object value;

    public SpaceDispatchFunction0(Object value, int selector) {
        this.selector = selector;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return PromotedComponentsKt$PromotedGameFloatingCard$3$2.onPrimaryAction$lambda$7((Function1)value);
            case 1: return SelectUnimportedGameScreenKt$SelectUnimportedGameScreen$1.onScreenResumed$lambda$6$lambda$5$lambda$4((SelectUnimportedGameViewModel)value);
            case 2: return SelectUnimportedGameScreenKt$SelectUnimportedGameScreen$2.filePickerLauncher$lambda$4((ManagedActivityResultLauncher)value);
            default: return SpaceScreenKt$SpaceContent$4$1.invoke$lambda$1$lambda$0((LazyListState)value);
        }
    }
}
