/*
 * Routes one argument to one of nine single-argument callbacks by index. Despite the class name,
 * only indices 0 to 6 cast to String. Index 7 casts to Boolean and the default casts to Integer,
 * so the argument type must match the index.
 */
package com.ld.acc.base.ui.dialog;

import kotlin.jvm.functions.Function1;

public final class StringFunctionLambda implements Function1 {
    public final int index;

    public StringFunctionLambda(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.index) {
            // Indices 0–5 pair phone and code change handlers for three bind phone holders, with
            // the phone handler first each time.
            case 0:
                return ComposableSingletons$BindPhoneDialogKt$2.onPhoneChanged((String) obj);
            case 1:
                return ComposableSingletons$BindPhoneDialogKt$2.onCodeChanged((String) obj);
            case 2:
                return ComposableSingletons$BindPhoneDialogKt$3.onPhoneChanged((String) obj);
            case 3:
                return ComposableSingletons$BindPhoneDialogKt$3.onCodeChanged((String) obj);
            case 4:
                return ComposableSingletons$BindPhoneDialogKt$4.onPhoneChanged((String) obj);
            case 5:
                return ComposableSingletons$BindPhoneDialogKt$4.onCodeChanged((String) obj);
            case 6:
                return LargeImageDialogKt.ignoreLinkUrl((String) obj);
            case 7:
                return LaunchWarningDialogKt.onEnabledChanged((Boolean) obj);
            default:
                // Reached by index 8 or any unlisted index. A non-Integer argument throws
                // ClassCastException here.
                return TrialAvailableDialogKt.negate((Integer) obj);
        }
    }
}
