/*
 * Wraps MessageScreenKt.defaultAction as a no-argument function and returns whatever that call
 * returns.
 */
package com.ld.acc.mine.ui.message;

import kotlin.jvm.functions.Function0;

public final class MessageScreenSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return MessageScreenKt.defaultAction();
    }
}
