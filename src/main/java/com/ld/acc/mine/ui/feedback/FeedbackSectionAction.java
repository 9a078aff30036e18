/*
 * Wraps a one-argument callback as a no-argument action for the feedback form's sections. The
 * stored Function1 is handed to the handler the variant selects, and that handler's result is
 * returned; this class never calls the callback itself.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackSectionAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final java.lang.Object invoke() {
        // Variants 0 to 5 all reach handlers of the acceleration description section and differ
        // only in which handler receives the callback.
        switch (this.variant) {
            case 0:
            return FeedbackScreenKt$AccelerationDescriptionSection$1.onSubTypeSelected(this.callback);

            case 1:
            return FeedbackScreenKt$AccelerationDescriptionSection$1.onDescriptionEdited(this.callback);

            case 2:
            return FeedbackScreenKt$AccelerationDescriptionSection$1.onExampleClick(this.callback);

            case 3:
            return FeedbackScreenKt$AccelerationDescriptionSection$1.onAttachmentAdded(this.callback);

            case 4:
            return FeedbackScreenKt$AccelerationDescriptionSection$1.onReasonChanged(this.callback);

            case 5:
            return FeedbackScreenKt$AccelerationDescriptionSection$1.onSubmitClick(this.callback);

            // Variant 6 goes to the contact section. Any value outside 0 to 6 reaches the
            // text-input handler.
            case 6:
            return FeedbackScreenKt$ContactSection$1.clearContactText(this.callback);

            default:
            return FeedbackScreenKt.feedbackTextInputCallback(this.callback);
        }
    }

    public FeedbackSectionAction(kotlin.jvm.functions.Function1 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    public final kotlin.jvm.functions.Function1 callback;
    public final int variant;
}
