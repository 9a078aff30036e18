/*
 * Supplies argument-free callbacks for the feedback screen and its previews, picked only by the
 * variant stored at construction. Each invoke calls the matching FeedbackScreenKt function with no
 * inputs and returns its result.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackScreenSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final java.lang.Object invoke() {
        // Codes 0 through 13 map one to one to functions; any other value, including 14, runs the
        // default branch.
        switch (this.variant) {
            case 0:
            return FeedbackScreenKt.previewFormStageMissingGameWithAppThirdCallback();

            case 1:
            return FeedbackScreenKt.previewFormStageAccelerationSecondCallback();

            case 2:
            return FeedbackScreenKt.previewFormStageAccelerationFourthCallback();

            case 3:
            return FeedbackScreenKt.previewAppLogSectionUncheckedCallback();

            case 4:
            return FeedbackScreenKt.previewAppLogSectionCheckedCallback();

            case 5:
            return FeedbackScreenKt.previewSuccessStageCallback();

            case 6:
            return FeedbackScreenKt.onTypeChipClick();

            case 7:
            return FeedbackScreenKt.previewTypeChipStyle1();

            case 8:
            return FeedbackScreenKt.previewFormStageMissingGameWithAppSecondCallback();

            case 9:
            return FeedbackScreenKt.previewStandardDescriptionOther();

            case 10:
            return FeedbackScreenKt.previewMissingGameDescriptionWithAppFirstCallback();

            case 11:
            return FeedbackScreenKt.previewMissingGameDescriptionWithAppSecondCallback();

            case 12:
            return FeedbackScreenKt.previewSelectedAppCard();

            case 13:
            return FeedbackScreenKt.previewSelectedAppCardCallback();

            default:
            return FeedbackScreenKt.previewFormStageMissingGameWithAppEmpty();
        }
    }

    /**
     * No other state is captured, so instances with equal variants are interchangeable.
     */
    public FeedbackScreenSupplier(int variant) {
        this.variant = variant;
    }

    public final int variant;
}
