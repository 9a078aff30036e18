/*
 * Replays one of two settings-style composables with captured arguments when Compose restarts a
 * scope. The constructor used fixes the variant. The Modifier-first constructor selects
 * ProfileComponentsKt.callSettingsList, and the boolean-first constructor selects the boost screen
 * section. invoke casts the Composer, unboxes the changed int, and passes both after the five
 * captured values to the chosen function, then returns that function's result.
 */
package com.ld.acc.mine.ui.mine.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.space.ui.boost.BoostScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for composables taking a modifier, a flag and a value-change callback.
 */
public final class BoostScreenComposable implements Function2 {
    /**
     * Only the constructors set this, to 0 for the Modifier-first form and 1 for the boolean-first
     * form; invoke treats any value other than 0 as 1.
     */
    public final int variant;
    public final int changed;
    public final Modifier modifier;
    public final int changedMask;
    public final boolean visible;
    public final Function1 onValueChange;

    public BoostScreenComposable(boolean visible, Function1 onValueChange, Modifier modifier, int changed, int changedMask) {
        this.variant = 1;
        this.visible = visible;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.changed = changed;
        this.changedMask = changedMask;
    }

    public BoostScreenComposable(Modifier modifier, boolean visible, Function1 onValueChange, int changed, int changedMask) {
        this.variant = 0;
        this.modifier = modifier;
        this.visible = visible;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.changedMask = changedMask;
    }

    /**
     * The second argument must be a non-null Integer, or unboxing throws; its value goes through
     * unchanged as the last argument of either target.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int changed = this.changed;
                int changedMask = this.changedMask;
                return ProfileComponentsKt.callSettingsList(this.modifier, this.visible, this.onValueChange, changed, changedMask, composer, intValue);
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int changed = this.changed;
                int changedMask = this.changedMask;
                Modifier modifier = this.modifier;
                boolean visible = this.visible;
                return BoostScreenKt.recomposeBoostScreenSection(modifier, visible, this.onValueChange, changed, changedMask, composer2, intValue2);
            }
        }
    }
}
