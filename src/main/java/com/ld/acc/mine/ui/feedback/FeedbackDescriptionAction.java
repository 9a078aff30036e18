/*
 * Wraps a no-argument callback so it can be handed on as another no-argument action. Variant 0
 * passes it to the missing-game description section's runner, and every other variant to the
 * bottom submit section; the result of that function is returned.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackDescriptionAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final java.lang.Object invoke() {
        switch (this.variant) {
            case 0:
            return FeedbackScreenKt$MissingGameDescriptionSection$1.runCallback(this.callback);

            default:
            return FeedbackScreenKt.bottomSubmitSection(this.callback);
        }
    }

    public FeedbackDescriptionAction(kotlin.jvm.functions.Function0 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    public final kotlin.jvm.functions.Function0 callback;
    public final int variant;
}
