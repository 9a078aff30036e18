/*
 * Re-runs one of two shop composables when called with a Composer and an int. It passes back the
 * modifier, change callback, view model and the two int flags captured at construction.
 */
package com.ld.acc.game.ui.shop;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShopScreenComposable implements Function2 {
    public final int caseIndex;
    public final Modifier modifier;
    public final Function1 onChange;
    public final ShopViewModel viewModel;
    /**
     * Stored as given and forwarded unchanged, together with defaults, just before the Composer.
     * Both cases pass them in the same positions.
     */
    public final int changed;
    public final int defaults;

    public ShopScreenComposable(Modifier modifier, Function1 function1, ShopViewModel shopViewModel, int i, int i2, int i3) {
        // caseIndex is the constructor's last argument. 0 recomposes the shop screen, and any
        // other value recomposes the screen content with the identical argument list.
        this.caseIndex = i3;
        this.modifier = modifier;
        this.onChange = function1;
        this.viewModel = shopViewModel;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) obj;
                // The second argument is unboxed here, so a null Integer throws
                // NullPointerException.
                int intValue = ((Integer) obj2).intValue();
                Modifier modifier = this.modifier;
                Function1 function1 = this.onChange;
                ShopViewModel shopViewModel = this.viewModel;
                int i = this.changed;
                int i2 = this.defaults;
                return ShopScreenKt.recomposeShopScreen(modifier, function1, shopViewModel, i, i2, composer, intValue);
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = this.changed;
                int i2 = this.defaults;
                return ShopScreenKt.recomposeShopScreenContent(this.modifier, this.onChange, this.viewModel, i, i2, composer, intValue);
            }
        }
    }
}
