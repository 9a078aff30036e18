/*
 * Builds lazy-list content for the feedback detail screen. The constructor captures a data object,
 * a function, and the shared-transition and animated-visibility scopes. When the list invokes this
 * with its LazyListScope, the captured values and that scope are forwarded to the item builder the
 * variant selects.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackDetailListContent implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object object) {
        switch (this.variant) {
            // Variant 0 expects data to be a FeedbackDetail and function a two-argument function.
            // Any other variant expects a List and a one-argument function, so the values given at
            // construction must match the variant or the casts fail on invoke.
            case 0:
            return FeedbackDetailScreenKt$FeedbackDetailContent$3$2.detailListItems((com.ld.acc.core.data.module.FeedbackDetail) this.data, (kotlin.jvm.functions.Function2) this.function, this.transitionScope, this.visibilityScope, (androidx.compose.foundation.lazy.LazyListScope) object);

            default:
            return FeedbackDetailScreenKt.invokeFeedbackImageListItems((java.util.List) this.data, (kotlin.jvm.functions.Function1) this.function, this.transitionScope, this.visibilityScope, (androidx.compose.foundation.lazy.LazyListScope) object);
        }
    }

    /**
     * The function parameter is typed as the common kotlin.Function, so a function of either arity
     * fits the one field.
     */
    public FeedbackDetailListContent(java.lang.Object data, kotlin.Function function, androidx.compose.animation.SharedTransitionScope transitionScope, androidx.compose.animation.AnimatedVisibilityScope visibilityScope, int variant) {
        this.variant = variant;
        this.data = data;
        this.function = function;
        this.transitionScope = transitionScope;
        this.visibilityScope = visibilityScope;
    }

    public final Object data;
    public final kotlin.Function function;
    public final androidx.compose.animation.SharedTransitionScope transitionScope;
    public final androidx.compose.animation.AnimatedVisibilityScope visibilityScope;
    public final int variant;
}
