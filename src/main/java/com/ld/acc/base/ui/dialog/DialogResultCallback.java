/*
 * Holds an int selector and, when invoked with no arguments, calls one of twelve static
 * no-argument functions from the coupon, error, large image, launch warning and version update
 * dialog files, returning that function's result unchanged. Most targets are no-op click or
 * dismiss actions; selector 4 instead returns the error dialog style's serializer.
 */
package com.ld.acc.base.ui.dialog;

import kotlin.jvm.functions.Function0;

public final class DialogResultCallback implements Function0 {
    public final int selector;

    public DialogResultCallback(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return CouponDialogKt.ignoreUseClick();
            case 1:
                return CouponDialogKt.ignoreDismissClick();
            case 2:
                return ErrorDialogKt.noOpUnitAction();
            case 3:
                return ErrorDialogKt.noOpUnitCallback();
            case 4:
                return ErrorDialogStyle.createSerializer();
            case 5:
                return LargeImageDialogKt.noOpDismissAction();
            case 6:
                return LargeImageDialogKt.noOpPreviewAction();
            case 7:
                return LaunchWarningDialogKt.noOpConfirmAction();
            case 8:
                return LaunchWarningDialogKt.noOpCancelAction();
            case 9:
                return VersionUpdateDialogKt.doNothing();
            case 10:
                return VersionUpdateDialogKt.noOpClick();
            // Covers 11 and every other unlisted value, so an out-of-range selector quietly yields
            // the disabled-click no-op rather than throwing.
            default:
                return VersionUpdateDialogKt.noOpDisabledClick();
        }
    }
}
