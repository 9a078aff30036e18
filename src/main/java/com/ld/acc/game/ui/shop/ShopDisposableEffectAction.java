/*
 * Adapts a single-argument shop-screen call to one of two handlers, both of which receive the
 * captured callback.
 */
package com.ld.acc.game.ui.shop;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class ShopDisposableEffectAction implements Function1 {
    public final int caseIndex;
    public final Function1 callback;

    public ShopDisposableEffectAction(Function1 function1, int i) {
        this.caseIndex = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 treats the argument as a URL String for the callback handler, and any other value
        // treats it as a DisposableEffectScope for registering the effect.
        switch (this.caseIndex) {
            case 0:
                return ShopScreenKt$ShopScreenContent$content$1$1.passUrlToCallback((String) obj, this.callback);
            default:
                return ShopScreenKt.registerDisposableEffect(this.callback, (DisposableEffectScope) obj);
        }
    }
}
