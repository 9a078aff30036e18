/*
 * Adapts a draw callback as a Function1. invoke() casts its argument to DrawScope, which throws
 * ClassCastException for any other type, and forwards it to drawIndicatorScope.
 */
package com.ld.acc.mine.ui.about;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class DownloadProgressDrawer implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        return AboutScreenKt$DownloadProgressCard$1.drawIndicatorScope(drawScope);
    }
}
