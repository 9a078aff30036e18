/*
 * Binds a Compose State and a FeedbackDetailViewModel into a no-argument action. On invoke,
 * variant 0 hands both to the success-message handler and any other variant to the error-message
 * handler, returning that handler's result; the pair is fixed at construction.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackDetailStateAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final java.lang.Object invoke() {
        switch (this.variant) {
            case 0:
            return FeedbackDetailScreenKt.handleSuccessMessage(this.state, this.viewModel);

            default:
            return FeedbackDetailScreenKt.handleErrorMessage(this.state, this.viewModel);
        }
    }

    public FeedbackDetailStateAction(androidx.compose.runtime.State state, FeedbackDetailViewModel viewModel, int variant) {
        this.variant = variant;
        this.state = state;
        this.viewModel = viewModel;
    }

    public final androidx.compose.runtime.State state;
    public final FeedbackDetailViewModel viewModel;
    public final int variant;
}
