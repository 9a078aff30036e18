/*
 * Pairs two captured objects with a variant to form a one-argument callback. Depending on the
 * variant, the argument is a keyboard action scope, an image index or a lazy-list scope. The first
 * and second fields are untyped so that each variant can cast them to what its target needs.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackListFunction implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object object) {
        switch (this.variant) {
            case 0:
            return SelectInstalledAppScreenKt$SearchTopBar$2.onKeyboardSearch((androidx.compose.ui.platform.SoftwareKeyboardController) this.first, (kotlin.jvm.functions.Function0) this.second, (androidx.compose.foundation.text.KeyboardActionScope) object);

            // Variant 1 unboxes the argument as an int index and passes it after the callback and
            // the list; a null argument throws NullPointerException here.
            case 1:
            return FeedbackDetailScreenKt.invokeImageSelectCallback(
                   (kotlin.jvm.functions.Function2) this.first, (java.util.List) this.second, ((java.lang.Integer) object).intValue());

            default:
            return FeedbackHistoryScreenKt.callFeedbackHistoryContentItems((java.util.List) this.first, (kotlin.jvm.functions.Function1) this.second, (androidx.compose.foundation.lazy.LazyListScope) object);
        }
    }

    public FeedbackListFunction(Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    public final Object first;
    public final Object second;
    public final int variant;
}
