/*
 * Adapts a SaverScope and ProgressiveRenderState pair to the two-argument form by passing both to
 * the Companion's saveState and returning its result.
 */
package com.ld.acc.ui.component.progressive;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class ProgressiveRenderStateSaverLambda implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ProgressiveRenderState.Companion) null).saveState((SaverScope) obj, (ProgressiveRenderState) obj2);
    }
}
