/*
 * Routes one argument to one of two targets by variant, casting it to the type that target
 * expects.
 */
package com.ld.acc.mine.ui.mine.components;

import com.ld.acc.mine.ui.mine.MineOrderEntry;

import kotlin.jvm.functions.Function1;

/**
 * Single-argument lambda whose target is selected by {@code variant}.
 */
public final class ProfileOrderMapper implements Function1 {
    public final int variant;

    public ProfileOrderMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        // Variant 0 needs a MineOrderEntry and any other variant a String; an argument of the
        // wrong type throws ClassCastException, while null passes the cast.
        switch (this.variant) {
            case 0:
                return ComposableSingletons$MineOrdersCardKt$1.onOrderEntryTap((MineOrderEntry) obj);
            default:
                return ProfileComponentsKt.ignoreSettingsPreviewSelection((String) obj);
        }
    }
}
