/*
 * Implements a zero-argument Kotlin function whose invoke returns the result of one static
 * callback, picked by the variant set at construction. Variants 0 to 11 reach callbacks on nested
 * classes tied to the feedback detail, feedback history and installed-app screens. Variants from
 * 12 upward reach top-level preview callbacks in FeedbackScreenKt. The switch has thirty branches
 * in all, so one class stands in for thirty distinct callbacks, each picked by number.
 */
package com.ld.acc.mine.ui.feedback;

import kotlin.jvm.functions.Function0;

// Shared no-argument lambda; the variant picks which callback runs.
public final class ComposableNoArgLambda implements Function0 {
    /**
     * Fixed for the life of the instance and the sole input to the switch, so two instances built
     * with the same variant run the same callback.
     */
    public final int variant;
    public ComposableNoArgLambda(int i) { this.variant = i; }

    @Override
    public final Object invoke() {
        // Each variant maps to exactly one callback, and whatever that callback returns is handed
        // back unchanged.
        switch (variant) {
            case 0: return ComposableSingletons$FeedbackDetailScreenKt$4.onResolveClick();
            case 1: return ComposableSingletons$FeedbackDetailScreenKt$5.onDismissClick();
            case 2: return ComposableSingletons$FeedbackHistoryScreenKt$4.onActionClick();
            case 3: return ComposableSingletons$FeedbackHistoryScreenKt$5.noOpAction();
            case 4: return ComposableSingletons$FeedbackHistoryScreenKt$6.noOpAction();
            case 5: return ComposableSingletons$SelectInstalledAppScreenKt$2.onClick();
            case 6: return ComposableSingletons$SelectInstalledAppScreenKt$3.onClick();
            // Variants 7 and 8 share one nested class but call different methods on it, the
            // leading handler here and the trailing handler next.
            case 7: return ComposableSingletons$SelectInstalledAppScreenKt$4.onLeadingClick();
            case 8: return ComposableSingletons$SelectInstalledAppScreenKt$4.onTrailingClick();
            case 9: return FeedbackDetailScreenKt$FeedbackDetailContent$3.onInvoke();
            case 10: return SelectInstalledAppScreenKt$SelectInstalledAppScreen$2.onInvoke();
            case 11: return SelectInstalledAppScreenKt$SelectInstalledAppScreen$3.noOp();
            // From variant 12 on, each branch calls a static preview callback in FeedbackScreenKt
            // rather than a nested class.
            case 12: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewMissingGameDescriptionSecondCallback();
            case 13: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewMissingGameDescriptionCallback();
            case 14: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewBottomSubmitSectionSecondCallback();
            case 15: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewBottomSubmitSectionFirstCallback();
            case 16: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewSubmitButtonNormalCallback();
            case 17: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewBottomSubmitSectionSubmittingCallback();
            case 18: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewBottomSubmitSectionSubmitting();
            case 19: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewSubTypeChipStyle2SecondCallback();
            case 20: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewSubTypeChipStyle2Callback();
            case 21: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewSubmitButtonSubmitting();
            case 22: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewFormStageMissingGameSecondCallbackB();
            case 23: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewFormStageMissingGameThirdCallback();
            case 24: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewFormStageMissingGameFirstCallback();
            case 25: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewFormStageMissingGameSecondCallback();
            case 26: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewAccelerationDescriptionCallback();
            case 27: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewFormStageMissingGameWithAppFourthCallback();
            case 28: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewFormStageAccelerationFirstCallback();
            // Variant 29 and every value outside 0 to 28 reach this branch; for example, variant
            // 40 or -1 also runs previewFormStageAccelerationThirdCallback.
            default: return com.ld.acc.mine.ui.feedback.FeedbackScreenKt.previewFormStageAccelerationThirdCallback();
        }
    }
}
