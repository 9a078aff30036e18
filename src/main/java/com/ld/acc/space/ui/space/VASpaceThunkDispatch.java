/*
 * Captures a VASpaceViewModel and an Android Context as a no-argument Kotlin function and forwards
 * both to one of three refresh helpers selected by kind.
 */
package com.ld.acc.space.ui.space;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * 按 kind 分派到 VASpaceScreen 中捕获 VASpaceViewModel 与 Context 的无参 lambda 实现。
 */
public final class VASpaceThunkDispatch implements Function0 {
    public final int kind;
    public final VASpaceViewModel model;
    public final Context context;

    public VASpaceThunkDispatch(VASpaceViewModel model, Context context, int kind) {
        this.kind = kind;
        this.model = model;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 go to helpers in the same enclosing scope; kind 2 and any other value go
        // to refreshData in the nested scope.
        switch (kind) {
            case 0: return VASpaceScreenKt$VASpaceScreen$3.refreshSpaceLoad(model, context);
            case 1: return VASpaceScreenKt$VASpaceScreen$3.refreshSpace(model, context);
            default: return VASpaceScreenKt$VASpaceScreen$3$1$3.refreshData(model, context);
        }
    }
}
