/*
 * Carries the arguments of one composable call so it can be re-invoked with a Composer and an
 * Integer. Two constructors fix the variant: the first targets the feedback screen content with a
 * FeedbackViewModel, and the second targets the home screen's bottom bar with a banner list, a
 * selection callback and an AppProp. Both branches pass changedFlags and defaultFlags unchanged,
 * followed by the Composer and the unboxed Integer.
 */
package com.ld.acc.mine.ui.feedback;

import com.ld.acctor.ui.HomeScreenKt;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackPairComposable implements kotlin.jvm.functions.Function2 {
    @Override
    public final java.lang.Object invoke(java.lang.Object object, java.lang.Object object2) {
        switch (this.variant) {
            case 0:
            // Argument order differs per branch. Here position and modifier lead, while the
            // bottom-bar branch takes the list first and puts the modifier after the AppProp.
            return FeedbackScreenKt.feedbackScreenContent(this.position, this.modifier, (java.lang.Integer) this.firstValue, (java.lang.Integer) this.secondValue, (FeedbackViewModel) this.viewModel, this.changedFlags, this.defaultFlags, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            default:
            return HomeScreenKt.recomposeBottomBar((java.util.List) this.firstValue, this.position, (kotlin.jvm.functions.Function1) this.secondValue, (com.ld.acc.core.data.module.AppProp) this.viewModel, this.modifier, this.changedFlags, this.defaultFlags, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());
        }
    }

    /**
     * Sets variant 0. Here firstValue and secondValue hold Integers, and viewModel holds the
     * FeedbackViewModel.
     */
    public FeedbackPairComposable(int position, androidx.compose.ui.Modifier modifier, java.lang.Integer firstValue, java.lang.Integer secondValue, FeedbackViewModel feedbackViewModel, int changedFlags, int defaultFlags) {
        this.variant = 0;
        this.position = position;
        this.modifier = modifier;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.viewModel = feedbackViewModel;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets variant 1 and reuses the Object fields: firstValue takes the banner list, secondValue
     * the selection callback, and viewModel the AppProp. The field names therefore do not describe
     * this variant's contents.
     */
    public FeedbackPairComposable(java.util.List banners, int position, kotlin.jvm.functions.Function1 onSelect, com.ld.acc.core.data.module.AppProp appProp, androidx.compose.ui.Modifier modifier, int changedFlags, int defaultFlags) {
        this.variant = 1;
        this.firstValue = banners;
        this.position = position;
        this.secondValue = onSelect;
        this.viewModel = appProp;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public final int changedFlags;
    public final int defaultFlags;
    public final Object firstValue;
    public final androidx.compose.ui.Modifier modifier;
    public final int position;
    public final Object secondValue;
    public final Object viewModel;
    public final int variant;
}
