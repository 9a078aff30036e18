/*
 * A single Function1 whose variant chooses among five one-argument helpers: two take a Long time
 * value, and three take a ProgressiveBlockSpec and call ProgressiveRenderState checks.
 */
package com.ld.acc.ui.component.progressive;

import kotlin.jvm.functions.Function1;

public final class ProgressiveRenderMapper implements Function1 {
    public final int variant;

    public ProgressiveRenderMapper(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return ProgressiveRenderKt$ProgressiveBlock$2$1.onFrame((Long) obj);
            case 1:
                return ProgressiveRenderKt.nanosToMillis((Long) obj);
            case 2:
                return ProgressiveRenderState.isSpecDeferred((ProgressiveBlockSpec) obj);
            case 3:
                return ProgressiveRenderState.isSpecActive$lambda$1((ProgressiveBlockSpec) obj);
            // Every variant outside 0 to 3, including negative values, falls through to
            // isSyncReady$lambda$0.
            default:
                return ProgressiveRenderState.isSyncReady$lambda$0((ProgressiveBlockSpec) obj);
        }
    }
}
