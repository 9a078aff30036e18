/*
 * Forwards a draw callback's DrawScope argument to WebScreen$7$1$4.onDraw and returns whatever
 * that call returns.
 */
package com.ld.acc.game.ui.web;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class WebDrawScopeHandler implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return WebScreenKt$WebScreen$7$1$4.onDraw((DrawScope) obj);
    }
}
