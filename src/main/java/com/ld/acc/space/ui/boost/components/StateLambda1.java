/*
 * Pairs one captured value with the call's argument and forwards both to a layer, measuring or
 * size-tracking helper selected by kind.
 */
package com.ld.acc.space.ui.boost.components;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateLambda1 implements Function1 {
    /**
     * Holds an Animatable, a Density, a Function0 or a MutableState for kinds 0, 1, 2 and 3
     * respectively. Any value other than 0, 1 or 2 is handled as kind 3.
     */
    public final Object target;
    public final int kind;

    public StateLambda1(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AcceleratingContentKt$GameConsoleAnimation$2$2$1$2$1$1$1.invoke$lambda$1$lambda$0((Animatable) this.target, (GraphicsLayerScope) obj);
            case 1:
                // Kind 1 unboxes the argument from an Integer, so a null argument throws
                // NullPointerException before the helper is reached.
                return AcceleratingContentKt.measureBottomSheetContentHeight$lambda$1$lambda$0((Density) this.target, ((Integer) obj).intValue());
            case 2:
                return AcceleratingContentKt.invoke$lambda$2$lambda$1$lambda$0((Function0) this.target, (GraphicsLayerScope) obj);
            default:
                // For the default kind the argument must be an IntSize, which is handed with the
                // captured MutableState to the ReportContent bottom sheet helper.
                return ReportContentKt.bottomSheetModalContent$lambda$5$lambda$4$lambda$0((MutableState) this.target, (IntSize) obj);
        }
    }
}
