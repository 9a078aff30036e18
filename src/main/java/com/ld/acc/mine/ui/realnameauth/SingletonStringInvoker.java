/*
 * Routes one String argument to one of four singleton callbacks chosen by kind. The values 0 to 2
 * pick their own cases, and any other value picks the last.
 */
package com.ld.acc.mine.ui.realnameauth;

import kotlin.jvm.functions.Function1;

/** Dispatches a String argument to one of the RealNameAuthScreen composable singleton callbacks. */
public final class SingletonStringInvoker implements Function1 {
    public final int kind;

    public SingletonStringInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        // This cast throws ClassCastException for a non-String argument, while null passes
        // straight through.
        String s = (String) o;
        switch (kind) {
            case 0: return ComposableSingletons$RealNameAuthScreenKt$2.a(s);
            case 1: return ComposableSingletons$RealNameAuthScreenKt$2.c(s);
            case 2: return ComposableSingletons$RealNameAuthScreenKt$4.a(s);
            default: return ComposableSingletons$RealNameAuthScreenKt$4.b(s);
        }
    }
}
