/*
 * Packages a settings-card recomposition as a Kotlin two-argument function. It holds the title,
 * subtitle, click handler and two flag ints. When invoked with a Composer and an int, it forwards
 * all of them to one of two DeveloperSettingsCardKt functions, chosen by variant.
 */
package com.ld.acc.mine.ui.setting;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeveloperSettingsCardLambda implements Function2 {
    // Selects which composable this instance recomposes.
    public final int variant;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The last constructor argument is the variant. The two ints before it become changedFlags and
     * defaultFlags, which go to the target unchanged.
     */
    public DeveloperSettingsCardLambda(String str, String str2, Function0 function0, int i, int i2, int i3) {
        this.variant = i3;
        this.title = str;
        this.subtitle = str2;
        this.onClick = function0;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 calls recomposeSettingItem, and any other value falls to
        // recomposeSettingEntry. The first argument must be a Composer and the second a Number, or
        // the casts throw ClassCastException.
        switch (this.variant) {
            case 0:
                Composer p1 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                int i = this.changedFlags;
                int i2 = this.defaultFlags;
                return DeveloperSettingsCardKt.recomposeSettingItem(this.title, this.subtitle, this.onClick, i, i2, p1, intValue);
            default:
                Composer p12 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                int i3 = this.changedFlags;
                int i4 = this.defaultFlags;
                return DeveloperSettingsCardKt.recomposeSettingEntry(this.title, this.subtitle, this.onClick, i3, i4, p12, intValue2);
        }
    }
}
