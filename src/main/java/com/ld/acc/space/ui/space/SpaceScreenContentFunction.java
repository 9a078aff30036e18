/*
 * Captures every argument of the space screen content composable so it can be invoked again with a
 * new Composer and Integer. Selector 0 calls SpaceScreenContent$lambda$25 and any other value
 * calls SpaceScreen$lambda$9, and both receive the same eight captured values in the same order.
 */
package com.ld.acc.space.ui.space;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

// Composable restart lambda for the space screen content; the target is chosen by the selector
public final class SpaceScreenContentFunction implements Function2 {
    public final int selector;
    public final List items;
    public final GameServiceSelectionViewModel model;
    public final Function2 function;
    public final Function1 function1;
    /**
     * function2 is a Function4 and goes to both targets as their fifth argument.
     */
    public final Function4 function2;
    public final Modifier modifier;
    public final int contentFlags;
    public final int stateFlags;

    public SpaceScreenContentFunction(List items, GameServiceSelectionViewModel model, Function2 function, Function1 function1, Function4 function2, Modifier modifier, int contentFlags, int stateFlags, int selector) {
        this.selector = selector;
        this.items = items;
        this.model = model;
        this.function = function;
        this.function1 = function1;
        this.function2 = function2;
        this.modifier = modifier;
        // contentFlags and stateFlags are passed through unchanged after modifier and ahead of the
        // Composer.
        this.contentFlags = contentFlags;
        this.stateFlags = stateFlags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (selector) {
            case 0: return SpaceScreenKt.SpaceScreenContent$lambda$25(items, model, function, function1, function2, modifier, contentFlags, stateFlags, (Composer)arg0, (Integer)arg1);
            default: return SpaceScreenKt.SpaceScreen$lambda$9(items, model, function, function1, function2, modifier, contentFlags, stateFlags, (Composer)arg0, (Integer)arg1);
        }
    }
}
