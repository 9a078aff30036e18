/*
 * Turns a FeedbackDetailViewModel into a no-argument action. Variant 0 forwards it to the screen's
 * back-navigation handler and every other variant to the image-viewer close handler, and the
 * handler's result is returned.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackDetailViewModelAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final java.lang.Object invoke() {
        switch (this.variant) {
            case 0:
            return FeedbackDetailScreenKt$FeedbackDetailScreen$5$1$1.navigateBack9(this.viewModel);

            default:
            return FeedbackDetailScreenKt.handleCloseImageViewer(this.viewModel);
        }
    }

    public FeedbackDetailViewModelAction(FeedbackDetailViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    public final FeedbackDetailViewModel viewModel;
    public final int variant;
}
