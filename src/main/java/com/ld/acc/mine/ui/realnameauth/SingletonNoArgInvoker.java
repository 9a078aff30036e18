/*
 * Picks, by the kind fixed at construction, which of two singleton callbacks runs when invoked: 0
 * picks the first, and any other value the second.
 */
package com.ld.acc.mine.ui.realnameauth;

import kotlin.jvm.functions.Function0;

/** Dispatches to one of the no-argument RealNameAuthScreen composable singleton callbacks. */
public final class SingletonNoArgInvoker implements Function0<Object> {
    public final int kind;

    public SingletonNoArgInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return ComposableSingletons$RealNameAuthScreenKt$2.b();
            default: return ComposableSingletons$RealNameAuthScreenKt$4.c();
        }
    }
}
