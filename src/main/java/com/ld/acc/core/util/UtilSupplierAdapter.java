/*
 * No-argument supplier that returns the application context for kind 0 or the resolved SDK log
 * path for any other kind, calling the helper on each invoke.
 */
package com.ld.acc.core.util;

import kotlin.jvm.functions.Function0;

public final class UtilSupplierAdapter implements Function0 {
    public final int kind;

    public UtilSupplierAdapter(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppContextKt.getAppContext();
            default:
                return LogUtils.INSTANCE.resolveSdkLogPath();
        }
    }
}
