/*
 * Stores two untyped values and a variant to make a no-argument action for the type selection
 * section and the installed-app selection screen. On invoke, the variant decides how first and
 * second are cast and which handler receives them.
 */
package com.ld.acc.mine.ui.feedback;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackSelectionAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final java.lang.Object invoke() {
        // Variant 0 expects a Function1 and a FeedbackType, 1 a keyboard controller and a
        // Function0, 2 a SelectInstalledAppViewModel and an AppInfo, and any other value a
        // SelectInstalledAppViewModel and a String. A mismatch throws ClassCastException only when
        // invoked, not at construction.
        switch (this.variant) {
            case 0:
            return FeedbackScreenKt$TypeSelectionSection$1$1$1.runTypeCallback((kotlin.jvm.functions.Function1) this.first, (FeedbackType) this.second);

            case 1:
            return SelectInstalledAppScreenKt$SearchTopBar$2.hideKeyboardAndRun((androidx.compose.ui.platform.SoftwareKeyboardController) this.first, (kotlin.jvm.functions.Function0) this.second);

            case 2:
            return SelectInstalledAppScreenKt$SelectInstalledAppScreen$3$3.onSelectApp((SelectInstalledAppViewModel) this.first, (com.ld.acc.core.util.AppScanUtils.AppInfo) this.second);

            default:
            return SelectInstalledAppScreenKt.updateCurrentPackageName((SelectInstalledAppViewModel) this.first, (java.lang.String) this.second);
        }
    }

    public FeedbackSelectionAction(Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    public final Object first;
    public final Object second;
    public final int variant;
}
