/*
 * Binds a ProgressiveRenderState and a block id so that a ProgressiveRenderKt helper can be called
 * with just one more argument; variant chooses both the helper and the argument type it expects.
 */
package com.ld.acc.ui.component.progressive;

import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;

public final class ProgressiveRenderSpecLambda implements Function1 {
    public final long blockId;
    public final ProgressiveRenderState state;
    public final int variant;

    public ProgressiveRenderSpecLambda(ProgressiveRenderState progressiveRenderState, long j, int variant) {
        this.variant = variant;
        this.state = progressiveRenderState;
        this.blockId = j;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variant 0 expects an IndexedValue, not a bare spec, so passing a
                // ProgressiveBlockSpec here throws ClassCastException.
                return ProgressiveRenderKt.isReadyForIndexedBlock(this.state, this.blockId, (IndexedValue) obj);
            case 1:
                return ProgressiveRenderKt.isPendingDelay(this.state, this.blockId, (ProgressiveBlockSpec) obj);
            // Any variant other than 0 or 1 computes delayRemainingMillis.
            default:
                return ProgressiveRenderKt.delayRemainingMillis(this.state, this.blockId, (ProgressiveBlockSpec) obj);
        }
    }
}
