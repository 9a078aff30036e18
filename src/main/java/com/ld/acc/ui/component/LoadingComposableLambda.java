/*
 * Puts thirty preview composables from six component files behind one Function2. An instance keeps
 * a kind and an int of flag bits, and invoke forwards those bits, together with the Composer and
 * int that Compose supplies, to the helper chosen by kind.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派到各组件文件中接收 (int, Composer, int) 的 Composable lambda 实现，bits 为捕获的标志位。
 */
public final class LoadingComposableLambda implements Function2 {
    /**
     * Kinds 0–4 are loading-content previews, 5–8 the loading wheel, 9–10 the refreshable list,
     * 11–12 the text field, 13–17 the snap banner, and 18 and above the tab bar. Values past 28 or
     * below 0 all reach the default case.
     */
    public final int kind;
    /**
     * Forwarded as the first argument of each helper, ahead of the Composer.
     */
    public final int bits;

    public LoadingComposableLambda(int bits, int kind) {
        this.kind = kind;
        this.bits = bits;
    }

    /**
     * Casts variable to Composer and unboxes item as an int, so a null or non-Integer item throws
     * before any helper runs. The helper's result is returned unchanged.
     */
    @Override
    public final Object invoke(Object variable, Object item) {
        switch (kind) {
            case 0: return LoadingContentKt.showLoadingPreview(bits, (Composer) variable, (int) item);
            case 1: return LoadingContentKt.showEmptyPreview(bits, (Composer) variable, (int) item);
            case 2: return LoadingContentKt.showErrorPreview(bits, (Composer) variable, (int) item);
            case 3: return LoadingContentKt.showErrorWithRetryPreview(bits, (Composer) variable, (int) item);
            case 4: return LoadingContentKt.showLoadingMorePreview(bits, (Composer) variable, (int) item);
            case 5: return LoadingWheelKt.previewLoadingWheel(bits, (Composer) variable, (int) item);
            case 6: return LoadingWheelKt.previewSmallLoadingWheel(bits, (Composer) variable, (int) item);
            case 7: return LoadingWheelKt.previewLottieLoadingWheel(bits, (Composer) variable, (int) item);
            case 8: return LoadingWheelKt.previewSwipeRefreshIndicator(bits, (Composer) variable, (int) item);
            case 9: return RefreshableListKt.previewRefreshableList(bits, (Composer) variable, (int) item);
            case 10: return RefreshableListKt.previewRefreshableListIndexed(bits, (Composer) variable, (int) item);
            case 11: return SimpleTextFieldKt.previewSimpleTextField(bits, (Composer) variable, (int) item);
            case 12: return SimpleTextFieldKt.previewSimpleTextFieldWithUnit(bits, (Composer) variable, (int) item);
            case 13: return SnapBannerKt.runDisabledAutoScrollPreview(bits, (Composer) variable, (int) item);
            case 14: return SnapBannerKt.runWidePreview(bits, (Composer) variable, (int) item);
            case 15: return SnapBannerKt.runSnapBannerPreview(bits, (Composer) variable, (int) item);
            case 16: return SnapBannerKt.runSingleItemPreview(bits, (Composer) variable, (int) item);
            case 17: return SnapBannerKt.runCustomIndicatorPreview(bits, (Composer) variable, (int) item);
            case 18: return TabBarKt.rerenderCustomMinWidthPreview(bits, (Composer) variable, (int) item);
            case 19: return TabBarKt.rerenderIndependentTabBarPreview(bits, (Composer) variable, (int) item);
            case 20: return TabBarKt.rerenderCenteredVsScrollablePreview(bits, (Composer) variable, (int) item);
            case 21: return TabBarKt.rerenderIndependentFlexibleTabBarPreview(bits, (Composer) variable, (int) item);
            case 22: return TabBarKt.rerenderCompactTabBarPreview(bits, (Composer) variable, (int) item);
            case 23: return TabBarKt.rerenderMinimalPaddingTabBarPreview(bits, (Composer) variable, (int) item);
            case 24: return TabBarKt.rerenderFlexibleTabBarPreview(bits, (Composer) variable, (int) item);
            case 25: return TabBarKt.rerenderTabBarPreview(bits, (Composer) variable, (int) item);
            case 26: return TabBarKt.rerenderStatefulFlexibleTabBarPreview(bits, (Composer) variable, (int) item);
            case 27: return TabBarKt.rerenderCenteredTabBarPreview(bits, (Composer) variable, (int) item);
            case 28: return TabBarKt.rerenderCustomLayoutTabBarPreview(bits, (Composer) variable, (int) item);
            // The default case serves kind 29 and any unlisted kind, so a wrong kind draws the
            // comparison preview rather than raising an error.
            default: return TabBarKt.rerenderComparisonPreview(bits, (Composer) variable, (int) item);
        }
    }
}
