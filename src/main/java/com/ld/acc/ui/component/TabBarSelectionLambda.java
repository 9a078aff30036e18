/*
 * The click action for one tab. It captures the tab index and the onTabSelected callback and, on
 * invoke, passes both to one of two BaseFlexibleTabBar selectTab helpers: kind 0 to the first and
 * any other kind to the second.
 */
package com.ld.acc.ui.component;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TabBarSelectionLambda implements Function0 {
    public final int kind;
    public final Function1 onTabSelected;
    public final int index;

    public TabBarSelectionLambda(int index, int kind, Function1 onTabSelected) {
        this.kind = kind;
        this.onTabSelected = onTabSelected;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TabBarKt$BaseFlexibleTabBar$1$2.selectTab(index, onTabSelected);
            default:
                return TabBarKt$BaseFlexibleTabBar$1$4.selectTab(index, onTabSelected);
        }
    }
}
