/*
 * Selects one of four static no-argument MineScreen helpers by actionId and returns that helper's
 * result.
 */
package com.ld.acc.mine.ui.mine;

import kotlin.jvm.functions.Function0;

/* Dispatches to one of the MineScreen callbacks, chosen by actionId. */
public final class MineScreenSlotSupplier implements Function0 {
    public final int actionId;

    public MineScreenSlotSupplier(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 2 each pick a fixed helper; for example, 2 calls
        // MineScreenKt.createContentListState. Any other value, negatives included, falls through
        // to MineScreenKt.noOpAction.
        switch (this.actionId) {
            case 0:
                return ComposableSingletons$MineScreenKt$1.defaultAction();
            case 1:
                return ComposableSingletons$MineScreenKt$1.defaultSecondaryAction();
            case 2:
                return MineScreenKt.createContentListState();
            default:
                return MineScreenKt.noOpAction();
        }
    }
}
