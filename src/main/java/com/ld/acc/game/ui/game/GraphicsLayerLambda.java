/*
 * Supplies a graphics-layer block that reads one captured Compose State and applies it to the
 * given GraphicsLayerScope, for the dynamic background when classId is 0 and for the bottom banner
 * for any other id.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class GraphicsLayerLambda implements Function1 {
    public final State $state;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    public GraphicsLayerLambda(State state, int classId) {
        this.classId = classId;
        this.$state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // p1 must be a GraphicsLayerScope; both branches share the same captured State.
        switch (this.classId) {
            case 0:
                return GameScreenKt.dynamicBackgroundGraphicsLayer(this.$state, (GraphicsLayerScope) p1);
            default:
                return GameScreenKt.bottomBannerGraphicsLayer(this.$state, (GraphicsLayerScope) p1);
        }
    }
}
