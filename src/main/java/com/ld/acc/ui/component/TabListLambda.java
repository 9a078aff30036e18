/*
 * Binds a list of tab items so that one of seven TabBarKt preview tab count methods can be called
 * with no arguments. Kinds 0 to 5 each select a named preview's counter, and any other value
 * selects centeredPreviewTabCount. The same list reference is passed on every call.
 */
package com.ld.acc.ui.component;

import java.util.List;

import kotlin.jvm.functions.Function0;

/** Tab count lambdas of the tab bar previews; {@code kind} selects the body. */
public final class TabListLambda implements Function0 {
    public final int kind;
    /**
     * Stored as the given reference; this class makes no copy.
     */
    public final List items;

    public TabListLambda(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TabBarKt.customMinWidthPreviewTabCount(this.items);
            case 1:
                return TabBarKt.customLayoutPreviewTabCount(this.items);
            case 2:
                return TabBarKt.tabBarPreviewTabCount(this.items);
            case 3:
                return TabBarKt.minimalPaddingPreviewTabCount(this.items);
            case 4:
                return TabBarKt.compactPreviewTabCount(this.items);
            case 5:
                return TabBarKt.flexiblePreviewTabCount(this.items);
            default:
                return TabBarKt.centeredPreviewTabCount(this.items);
        }
    }
}
