/*
 * Turns a FeedbackViewModel into a no-argument action for the feedback screen. Variant 0 forwards
 * it to the back-navigation handler, 1 to the history navigation handler, and any other value to
 * the second model callback; that handler's result is returned.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackViewModelCallback implements kotlin.jvm.functions.Function0 {
    @Override
    public final java.lang.Object invoke() {
        switch (this.variant) {
            case 0:
            return FeedbackScreenKt$FeedbackScreen$5.navigateBackFromFeedback(this.viewModel);

            case 1:
            return FeedbackScreenKt$FeedbackScreen$5$2.navigateToFeedbackHistory(this.viewModel);

            default:
            return FeedbackScreenKt.feedbackScreenModelSecondCallback(this.viewModel);
        }
    }

    public FeedbackViewModelCallback(FeedbackViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    public final FeedbackViewModel viewModel;
    public final int variant;
}
