/*
 * Adapts a one-argument Kotlin function to one of two static helpers, chosen by the kind fixed at
 * construction, and passes along the single object captured with it.
 */
package com.ld.acc.core.util;

import java.io.File;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class ApkScanFileAdapter implements Function1 {
    public final int kind;
    public final Object captured;

    public ApkScanFileAdapter(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 needs a Set as the captured object and a File as the argument. Any other
                // kind needs a Function1 and a Boolean, so a mismatched pairing throws
                // ClassCastException.
                return AppScanUtils$scanLocalApkFiles$2.isScannableDir((Set) this.captured, (File) obj);
            default:
                return ComposeNotificationPermissionKt.invokePermissionCallback((Function1) this.captured, ((Boolean) obj).booleanValue());
        }
    }
}
