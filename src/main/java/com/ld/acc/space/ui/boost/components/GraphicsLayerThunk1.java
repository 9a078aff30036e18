/*
 * Captures a float offset and a no-argument function, and applies them to a GraphicsLayerScope
 * when invoked. The kind selects which fade helper runs.
 */
package com.ld.acc.space.ui.boost.components;

import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GraphicsLayerThunk1 implements Function1 {
    public final int kind;
    public final Function0 function;
    public final float offset;

    /**
     * The parameter order is float, kind, function. Kind 0 targets applyConsoleFadeLayer, and
     * every other value targets applyFadeAndTranslation.
     */
    public GraphicsLayerThunk1(float f, int i, Function0 function0) {
        this.kind = i;
        this.function = function0;
        this.offset = f;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AcceleratingContentKt$GameConsoleAnimation$2$2.applyConsoleFadeLayer$lambda$11(this.offset, this.function, (GraphicsLayerScope) obj);
            default:
                return AcceleratingContentKt.applyFadeAndTranslation$lambda$5(this.offset, this.function, (GraphicsLayerScope) obj);
        }
    }
}
