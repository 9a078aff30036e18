/*
 * Adapts one stored target to a single-argument callback. The constructor records a target and a
 * variant code, and each invoke casts the target and the incoming argument to the types that
 * variant's handler expects, then returns that handler's result.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackActionFunction1 implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object object) {
        switch (this.variant) {
            case 0:
            return FeedbackHistoryScreenKt$FeedbackHistoryScreen$3$1$3.onFeedbackClick((FeedbackHistoryViewModel) this.target, (com.ld.acc.core.data.module.FeedbackRecord) object);

            case 1:
            return FeedbackDetailScreenKt.getImageListKey((java.util.List) this.target, ((java.lang.Integer) object).intValue());

            // Any variant other than 0 or 1 lands here, so the target must be a FeedbackViewModel
            // and the argument an Activity, or the casts throw ClassCastException.
            default:
            return FeedbackViewModel.onActivityForGallery((FeedbackViewModel) this.target, (android.app.Activity) object);
        }
    }

    public FeedbackActionFunction1(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    public final Object target;
    public final int variant;
}
