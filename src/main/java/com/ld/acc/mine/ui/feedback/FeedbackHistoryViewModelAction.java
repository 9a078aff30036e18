/*
 * Binds a FeedbackHistoryViewModel to a no-argument action for the feedback history screen.
 * Variant 0 goes to the back-click handler, 1 to the refresh handler, and any other value to the
 * list-loading handler; the view model is fixed at construction.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackHistoryViewModelAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final java.lang.Object invoke() {
        switch (this.variant) {
            case 0:
            return FeedbackHistoryScreenKt$FeedbackHistoryScreen$2.onBackClick(this.viewModel);

            case 1:
            return FeedbackHistoryScreenKt$FeedbackHistoryScreen$3.onRefreshFeedbackList(this.viewModel);

            default:
            return FeedbackHistoryScreenKt$FeedbackHistoryScreen$3.onLoadFeedbackList(this.viewModel);
        }
    }

    public FeedbackHistoryViewModelAction(FeedbackHistoryViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    public final FeedbackHistoryViewModel viewModel;
    public final int variant;
}
