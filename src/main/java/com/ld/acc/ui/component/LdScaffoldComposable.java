/*
 * Reapplies a system bar color with the captured color, darkIcons flag and changed value plus the
 * Composer and int passed to invoke. Kind 0 calls recomposeStatusBarColor and any other kind calls
 * recomposeNavigationBarColor.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class LdScaffoldComposable implements Function2 {
    public final int kind;
    public final long color;
    public final boolean darkIcons;
    public final int changed;

    /**
     * changed comes before kind here, so argument order matters when constructing.
     */
    public LdScaffoldComposable(int changed, int kind, long color, boolean darkIcons) {
        this.kind = kind;
        this.color = color;
        this.darkIcons = darkIcons;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                return LdScaffoldKt.recomposeStatusBarColor(color, darkIcons, changed, (Composer) p0, (Integer) p1);
            default:
                return LdScaffoldKt.recomposeNavigationBarColor(color, darkIcons, changed, (Composer) p0, (Integer) p1);
        }
    }
}
