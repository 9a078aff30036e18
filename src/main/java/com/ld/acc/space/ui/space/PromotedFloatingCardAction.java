/*
 * Pairs a Function0 with a Function1 and passes both to a floating-card handler when invoked.
 * Selector 0 picks the onOtherButtonClick handler, and any other selector picks the
 * onPrimaryAction handler.
 */
package com.ld.acc.space.ui.space;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Button actions of the promoted game floating card, chosen by the selector
public final class PromotedFloatingCardAction implements Function0 {
    public final int selector;
    public final Function0 function;
    public final Function1 function1;

    public PromotedFloatingCardAction(Function0 function, Function1 function1, int selector) {
        this.selector = selector;
        this.function = function;
        this.function1 = function1;
    }

    @Override
    public final Object invoke() {
        // Neither field is cast, because both targets take them at their declared types.
        switch (selector) {
            case 0: return PromotedComponentsKt$PromotedGameFloatingCard$3.onOtherButtonClick$runAndDismiss$lambda$14(function, function1);
            default: return PromotedComponentsKt$PromotedGameFloatingCard$3$2.onPrimaryAction$lambda$8(function, function1);
        }
    }
}
