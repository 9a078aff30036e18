/*
 * Stateless one-argument callback that casts its argument to a DrawScope, runs the auth web-view
 * screen's drawing lambda on it and returns that lambda's result.
 */
package com.ld.acc.core.sdk;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class DrawScopeFunction implements Function1 {
    @Override
    public final Object invoke(Object drawScope) {
        return AuthWebVeiwActivityKt$AuthWebViewScreen$2$1.AuthWebViewScreen$lambda$4$lambda$3((DrawScope) drawScope);
    }
}
