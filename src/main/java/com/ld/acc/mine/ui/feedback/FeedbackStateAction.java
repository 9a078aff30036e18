/*
 * Binds a Compose State and a FeedbackViewModel into a no-argument action for the feedback screen.
 * Variant 0 passes both to the state callback and any other value to the model callback, returning
 * the result; both values are fixed at construction.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackStateAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final java.lang.Object invoke() {
        switch (this.variant) {
            case 0:
            return FeedbackScreenKt.feedbackScreenStateCallback(this.state, this.viewModel);

            default:
            return FeedbackScreenKt.feedbackScreenModelCallback(this.state, this.viewModel);
        }
    }

    public FeedbackStateAction(androidx.compose.runtime.State state, FeedbackViewModel viewModel, int variant) {
        this.variant = variant;
        this.state = state;
        this.viewModel = viewModel;
    }

    public final androidx.compose.runtime.State state;
    public final FeedbackViewModel viewModel;
    public final int variant;
}
