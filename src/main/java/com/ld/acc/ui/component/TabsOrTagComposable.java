/*
 * Recomposes either a tab or a tag from the same captured arguments. Kind 0 goes to
 * TabsKt.recomposeTab and kind 1 to TagKt.recomposeTag. Both receive modifier, selected, onClick,
 * enabled, content, changed and defaults, followed by the Composer and int given to invoke.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TabsOrTagComposable implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final boolean selected;
    public final Function0 onClick;
    public final boolean enabled;
    public final Function2 content;
    public final int changed;
    public final int defaults;

    /**
     * A leading Modifier selects the tag (kind 1), while the other constructor starts with the
     * boolean selected and selects the tab. The overload is therefore picked purely by the types
     * of the leading parameters.
     */
    public TabsOrTagComposable(Modifier modifier, boolean selected, Function0 onClick, boolean enabled, Function2 content, int changed, int defaults) {
        kind = 1;
        this.modifier = modifier;
        this.selected = selected;
        this.onClick = onClick;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    public TabsOrTagComposable(boolean selected, Function0 onClick, Modifier modifier, boolean enabled, Function2 content, int changed, int defaults) {
        kind = 0;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                // The argument order is identical in both branches, even though the two
                // constructors list their parameters differently.
                return TabsKt.recomposeTab(modifier, selected, onClick, enabled, content, changed, defaults, (Composer) p0, (Integer) p1);
            default:
                return TagKt.recomposeTag(modifier, selected, onClick, enabled, content, changed, defaults, (Composer) p0, (Integer) p1);
        }
    }
}
