/*
 * Combines one stored value with one argument received at call time. Selector 0 treats them as a
 * SelectUnimportedGameViewModel and a Uri, and any other selector treats them as a Function2 and a
 * BannerItem.
 */
package com.ld.acc.space.ui.space;

import android.net.Uri;

import com.ld.acc.core.data.module.BannerItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// One-argument lambda with one captured value; the target is chosen by the selector
public final class SpaceDispatchFunction1 implements Function1 {
    public final int selector;
    public final Object value;

    public SpaceDispatchFunction1(Object value, int selector) {
        this.selector = selector;
        this.value = value;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (selector) {
            // The stored value is cast again on each call, so its type must fit the selector.
            case 0: return SelectUnimportedGameScreenKt.filePickerLauncher$lambda$3((SelectUnimportedGameViewModel)value, (Uri)arg0);
            default: return SpaceScreenKt.SpaceScreen$lambda$13((Function2)value, (BannerItem)arg0);
        }
    }
}
