/*
 * Wraps two captured objects as a no-argument Kotlin function; invoke hands them to one of five
 * static helpers chosen by kind. The pair is fixed at construction, so a different pair needs a
 * new instance.
 */
package com.ld.acc.space.ui.space;

import androidx.compose.runtime.State;

import com.ld.acc.core.data.module.BannerItem;
import com.ld.acc.core.data.module.SpacePromotedGameItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 按 kind 分派到 SpaceScreenKt、VASpaceScreenKt 与 VASpaceViewModel 中对应的无参 lambda 实现，
 * first / second 为捕获的两个参数。
 */
public final class SpaceThunkDispatch implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind is the last constructor parameter even though it is the first field.
     */
    public SpaceThunkDispatch(Object first, Object second, int kind){
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Each case casts first and second to the types its helper expects. Kind 4 and any value
        // outside 0–3 fall to the default case, which takes the view model first and a String
        // second.
        switch (kind) {
            case 0: return SpaceScreenKt$BannerSection$2$3.dismissBannerItem((Function1) first, (BannerItem) second);
            case 1: return SpaceScreenKt$SpaceScreen$3.onPromotedItemClick((SpacePromotedGameItem) first, (SpaceViewModule) second);
            case 2: return SpaceScreenKt.reloadSpace((SpaceUiState) first, (SpaceViewModule) second);
            case 3: return VASpaceScreenKt.showErrorAndClear((State) first, (VASpaceViewModel) second);
            default: return VASpaceViewModel.onRemoveGoogleAccountRequested((VASpaceViewModel) first, (String) second);
        }
    }
}
