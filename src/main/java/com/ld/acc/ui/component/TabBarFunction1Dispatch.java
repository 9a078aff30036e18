/*
 * Gives thirty stateless single-argument callbacks, mostly for tab bar previews, one shared
 * Function1 type. An instance stores only a kind; invoke routes the incoming item to the matching
 * helper, first casting it where that helper expects a String or an Integer.
 */
package com.ld.acc.ui.component;

import kotlin.jvm.functions.Function1;

/**
 * 按 kind 分派到 SnapBannerKt 与 TabBarKt 中的单参 lambda 实现（参数为 String 或 Integer）。
 */
public final class TabBarFunction1Dispatch implements Function1 {
    /**
     * The only state: nothing else is captured, so two instances with the same kind behave
     * identically.
     */
    public final int kind;

    public TabBarFunction1Dispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        // Kinds 0–2 pass the item uncast to snap banner helpers. Kinds 3 and above go to tab bar
        // helpers, which cast it to String or Integer as each case shows, so an item of the wrong
        // type throws ClassCastException.
        switch (kind) {
            case 0: return SnapBannerKt.emptyTitle(item);
            case 1: return SnapBannerKt.ignoreImageItem(item);
            case 2: return SnapBannerKt.ignoreBannerItem(item);
            case 3: return TabBarKt.identityComparisonItem((String) item);
            case 4: return TabBarKt.onComparisonPreviewSelect((Integer) item);
            case 5: return TabBarKt.identityComparisonText((String) item);
            case 6: return TabBarKt.onCenteredVsScrollableSelect((Integer) item);
            case 7: return TabBarKt.identityComparisonTag((String) item);
            case 8: return TabBarKt.identityIndependentLabel((String) item);
            case 9: return TabBarKt.onIndependentFlexiblePreviewSelect((Integer) item);
            case 10: return TabBarKt.identityCompactLabel((String) item);
            case 11: return TabBarKt.onComparisonIndependentSelect((Integer) item);
            case 12: return TabBarKt.onTabBarPreviewSelect((Integer) item);
            case 13: return TabBarKt.identityTabBarLabel((String) item);
            case 14: return TabBarKt.onFlexibleTabBarPreviewSelect((Integer) item);
            case 15: return TabBarKt.onCenteredComparisonSelect((Integer) item);
            case 16: return TabBarKt.identityStatefulTabBarLabel((String) item);
            case 17: return TabBarKt.onCompactPreviewSelect((Integer) item);
            case 18: return TabBarKt.onCustomLayoutPreviewSelect((Integer) item);
            case 19: return TabBarKt.onCustomMinWidthPreviewSelect((Integer) item);
            case 20: return TabBarKt.identityCustomLayoutLabel((String) item);
            case 21: return TabBarKt.onIndependentPreviewSelect((Integer) item);
            case 22: return TabBarKt.identityCustomMinWidthLabel((String) item);
            case 23: return TabBarKt.onMinWidthComparisonSelect((Integer) item);
            case 24: return TabBarKt.identityCenteredLabel((String) item);
            case 25: return TabBarKt.identityMinWidthComparisonLabel((String) item);
            case 26: return TabBarKt.onMinimalPaddingSelect((Integer) item);
            case 27: return TabBarKt.identityFlexibleLabel((String) item);
            case 28: return TabBarKt.identityMinimalPaddingLabel((String) item);
            // Kind 29 and any other unlisted value, negative ones included, reach
            // onCenteredPreviewSelect, so such calls must carry an Integer.
            default: return TabBarKt.onCenteredPreviewSelect((Integer) item);
        }
    }
}
