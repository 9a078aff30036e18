/*
 * Wraps a call to one of two static `TabRowDefaults` methods as a Kotlin two-argument function, so
 * it can be handed on and run later with a `Composer` and an int. The constructor captures a
 * `TabRowDefaults` instance, a modifier, a width, a colour, a tab index and change bits. `invoke`
 * forwards all of them, plus its two arguments, to the method that `kind` selects.
 */
package com.ld.acc.ui.component.system;

public final class TabRowDefaultsLambda implements kotlin.jvm.functions.Function2 {

    /**
     * Selects the target method: 0 calls `recomposeIndicator`, and every other value calls
     * `recomposeDivider`.
     */
    public final int kind;
    public final com.ld.acc.ui.component.system.TabRowDefaults defaults;
    public final long color;
    public final float width;
    public final int changedBits;
    public final androidx.compose.ui.Modifier modifier;
    public final int tabIndex;

    public TabRowDefaultsLambda(com.ld.acc.ui.component.system.TabRowDefaults defaults, androidx.compose.ui.Modifier modifier, float width, long color, int tabIndex, int changedBits, int kind) {
        this.kind = kind;
        this.defaults = defaults;
        this.modifier = modifier;
        this.width = width;
        this.color = color;
        this.tabIndex = tabIndex;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches cast `obj` to `Composer` and unbox `obj2` as `Integer`. A wrong type
        // throws `ClassCastException`, and a null `obj2` throws `NullPointerException`.
        switch (kind){
            case 0:
                return com.ld.acc.ui.component.system.TabRowDefaults.recomposeIndicator(this.defaults, this.modifier, this.width, this.color, this.tabIndex, this.changedBits, (androidx.compose.runtime.Composer)obj, ((java.lang.Integer)obj2).intValue());
            default:
                return com.ld.acc.ui.component.system.TabRowDefaults.recomposeDivider(this.defaults, this.modifier, this.width, this.color, this.tabIndex, this.changedBits, (androidx.compose.runtime.Composer)obj, ((java.lang.Integer)obj2).intValue());
        }
    }
}
