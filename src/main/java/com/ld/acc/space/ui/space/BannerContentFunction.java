/*
 * Bundles the arguments of a banner composable so the call can be repeated later: invoke takes a
 * Composer and an Integer and forwards them, together with the six captured values, to one of two
 * SpaceScreenKt functions picked by selector.
 */
package com.ld.acc.space.ui.space;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.core.data.module.BannerItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable restart lambda for banner content; the target is chosen by the selector
public final class BannerContentFunction implements Function2 {
    /**
     * Selector 0 routes to BannerItem$lambda$10. Any other value, negative ones included, routes
     * to SpaceScreen$lambda$11.
     */
    public final int selector;
    public final BannerItem item;
    public final GameServiceSelectionViewModel model;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int flags1;
    public final int flags2;

    public BannerContentFunction(BannerItem item, GameServiceSelectionViewModel model, Function0 onClick, Modifier modifier, int flags1, int flags2, int selector) {
        this.selector = selector;
        this.item = item;
        this.model = model;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (selector) {
            // arg0 and arg1 are cast without checks, so a caller that passes other types gets a
            // ClassCastException.
            case 0: return SpaceScreenKt.BannerItem$lambda$10(item, model, onClick, modifier, flags1, flags2, (Composer)arg0, (Integer)arg1);
            default: return SpaceScreenKt.SpaceScreen$lambda$11(item, model, onClick, modifier, flags1, flags2, (Composer)arg0, (Integer)arg1);
        }
    }
}
