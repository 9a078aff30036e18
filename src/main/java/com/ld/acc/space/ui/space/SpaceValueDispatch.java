/*
 * Adapts a captured SpaceViewModule into a one-argument Kotlin function whose boxed argument is a
 * Long for kind 0 and a Float for any other kind.
 */
package com.ld.acc.space.ui.space;

import kotlin.jvm.functions.Function1;

/**
 * 按 kind 分派到 SpaceScreenKt$SpaceScreen$3$1$3 中接收 Long 或 Float 的 lambda 实现。
 */
public final class SpaceValueDispatch implements Function1 {
    public final int kind;
    public final SpaceViewModule module;

    public SpaceValueDispatch(SpaceViewModule module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object invoke(Object value) {
        // The value is unboxed before the call, so null or the other boxed type fails with
        // NullPointerException or ClassCastException.
        switch (kind) {
            case 0: return SpaceScreenKt$SpaceScreen$3$1$3.navigateToGameDetail(module, ((Long) value).longValue());
            default: return SpaceScreenKt$SpaceScreen$3$1$3.onListScrolled(module, ((Float) value).floatValue());
        }
    }
}
