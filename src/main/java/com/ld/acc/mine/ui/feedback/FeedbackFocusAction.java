/*
 * Holds one target object and a variant to make a no-argument action. Variant 0 treats the target
 * as a SelectInstalledAppViewModel and passes it to the back-click handler; any other variant
 * treats it as a FocusRequester and passes it to the search-focus request.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackFocusAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final java.lang.Object invoke() {
        switch (this.variant) {
            case 0:
            return SelectInstalledAppScreenKt$SelectInstalledAppScreen$2.onBackClick((SelectInstalledAppViewModel) this.target);

            default:
            return SelectInstalledAppScreenKt.requestSearchFocus((androidx.compose.ui.focus.FocusRequester) this.target);
        }
    }

    public FeedbackFocusAction(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    public final Object target;
    public final int variant;
}
