/*
 * Binds two captured objects to a Function1 that draws with the scope passed at call time. Mode 0
 * draws the sweep highlight from an Animatable and a State on a ContentDrawScope. Any other mode
 * draws the progress bar fill from a LayoutConfig and a progress Function0 on a DrawScope.
 */
package com.ld.ldownload.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DrawScopeLambda implements Function1 {
    public final Object first;
    public final Object second;
    public final int mode;

    public DrawScopeLambda(Object obj, Object obj2, int i) {
        mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                ContentDrawScope contentDrawScope = (ContentDrawScope) obj;
                // first and second must have been captured in the order Animatable then State, or
                // these casts throw.
                return DownloadIconKt$DownloadIconButton$3$2.drawSweepHighlight((Animatable) this.first, (State) this.second, contentDrawScope);
            default:
                DrawScope drawScope = (DrawScope) obj;
                // Any non-zero mode lands here, so it expects first to be a LayoutConfig and
                // second a Function0.
                return DownloadButtonKt.drawProgressBarFill((LayoutConfig) this.first, (Function0) this.second, drawScope);
        }
    }
}
