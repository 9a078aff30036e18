/*
 * Routes an (int, item) pair to one of five stateless two-argument helpers selected by the stored
 * kind.
 */
package com.ld.acc.ui.component;

import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派到 SnapBanner 与 TabBarKt 中接收 (int, 项) 的两参 lambda 实现。
 */

public final class TabBarFunction2Dispatch implements Function2 {
    public final int kind;

    public TabBarFunction2Dispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object variable, Object item) {
        // Every case unboxes the first argument as an int. Only kinds 2 and 3 also require the
        // item to be a String; the others pass it uncast.
        switch (kind) {
            case 0: return SnapBannerKt$SnapBanner$3.itemKey((int) variable, item);
            case 1: return TabBarKt.onComparisonItemSelect((int) variable, item);
            case 2: return TabBarKt.onStatefulPreviewItemSelect((int) variable, (String) item);
            case 3: return TabBarKt.onStatefulFlexiblePreviewItem((int) variable, (String) item);
            default: return TabBarKt.onStatefulTabBarItemSelect((int) variable, item);
        }
    }
}
