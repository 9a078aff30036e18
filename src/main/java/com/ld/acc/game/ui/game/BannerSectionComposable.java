/*
 * Holds the arguments of a banner section with a kind selector so the section can be called again
 * later as a function of a Composer and an Integer of changed flags. The constructor captures
 * every value once. invoke unboxes the Integer and forwards each captured value, the composer and
 * the flags to one of two static bodies in GameRecommScreenKt. Kind 0 selects
 * bannerSectionContent; any other value, such as 1, 2 or -1, selects bannerSectionLazy.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.core.data.module.BannerModule;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class BannerSectionComposable implements Function2 {
    public final BannerModule banner;
    public final GameServiceSelectionViewModel serviceModel;
    public final Function2 header;
    public final Function2 footer;
    public final Function4 itemContent;
    public final Modifier modifier;
    public final boolean enabled;
    public final LazyListState listState;
    /**
     * Flag bits kept from the original call and handed unchanged to whichever body runs, alongside
     * the flags given to invoke.
     */
    public final int changedBits;
    public final int defaultBits;
    public final int kind;

    public BannerSectionComposable(BannerModule banner, GameServiceSelectionViewModel serviceModel, Function2 header, Function2 footer, Function4 itemContent, Modifier modifier, boolean enabled, LazyListState listState, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.banner = banner;
        this.serviceModel = serviceModel;
        this.header = header;
        this.footer = footer;
        this.itemContent = itemContent;
        this.modifier = modifier;
        this.enabled = enabled;
        this.listState = listState;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerValue;
                // A null changedValue fails here on unboxing with NullPointerException, and a
                // composerValue that is not a Composer fails the cast with ClassCastException.
                int changed = (Integer) changedValue;
                return GameRecommScreenKt.bannerSectionContent(banner, serviceModel, header, footer, itemContent, modifier, enabled, listState, changedBits, defaultBits, composer, changed);
            }
            default: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return GameRecommScreenKt.bannerSectionLazy(banner, serviceModel, header, footer, itemContent, modifier, enabled, listState, changedBits, defaultBits, composer, changed);
            }
        }
    }
}
