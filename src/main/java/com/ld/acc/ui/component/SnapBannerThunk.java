/*
 * Captures a one-argument callback and its argument so a click handler can run them later with no
 * arguments, through one of two helpers chosen by kind.
 */
package com.ld.acc.ui.component;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 按 kind 分派到 SnapBannerKt 中以捕获的参数调用回调的无参 lambda 实现。
 */
public final class SnapBannerThunk implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Object argument;

    /**
     * Unlike the other dispatch classes, this one takes kind between callback and argument.
     */
    public SnapBannerThunk(Function1 callback, int kind, Object argument){
        this.kind = kind;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Kind 0 goes to invokeSingleItemClick and any other value to invokeClickHandler.
        switch (kind) {
            case 0: return SnapBannerKt.invokeSingleItemClick(callback, argument);
            default: return SnapBannerKt.invokeClickHandler(callback, argument);
        }
    }
}
