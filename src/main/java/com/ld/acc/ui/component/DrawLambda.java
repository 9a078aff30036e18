/*
 * Wraps one of four drawing or graphics-layer bodies as a one-argument function, with two captured
 * objects that invoke casts to the types the chosen body needs. Kinds 0 and 1 use brushes or
 * states for BackgroundKt$NiaGradientBackground$1, kind 2 uses two lists for LoadingWheelKt, and
 * any other value uses a pull-to-refresh state for RefreshableContentV2Kt.
 */
package com.ld.acc.ui.component;

import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.State;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** Drawing lambda; {@code kind} selects which body runs. */
public final class DrawLambda implements Function1 {
    public final int kind;
    /**
     * Held as Object because each kind needs a different type. The caller must pair it with a
     * matching kind, since a mismatch shows up only as a ClassCastException when invoke runs.
     */
    public final Object first;
    public final Object second;

    public DrawLambda(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        // p1 is cast to a DrawScope for kinds 0 and 2, to a CacheDrawScope for kind 1 and to a
        // GraphicsLayerScope otherwise.
        switch (this.kind) {
            case 0:
                return BackgroundKt$NiaGradientBackground$1.drawGradients((Brush) this.first, (Brush) this.second, (DrawScope) p1);
            case 1:
                return BackgroundKt$NiaGradientBackground$1.buildGradientDraw((State) this.first, (State) this.second, (CacheDrawScope) p1);
            case 2:
                return LoadingWheelKt.drawLoadingWheel((ArrayList) this.first, (ArrayList) this.second, (DrawScope) p1);
            default:
                return RefreshableContentV2Kt.applyIndicatorTranslation((PullToRefreshState) this.first, (RefreshIndicatorType.CustomType) this.second, (GraphicsLayerScope) p1);
        }
    }
}
