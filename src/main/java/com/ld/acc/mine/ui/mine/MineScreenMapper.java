/*
 * Holds only an actionId and forwards the argument of each call to one of two default handlers in
 * ComposableSingletons$MineScreenKt$1.
 */
package com.ld.acc.mine.ui.mine;

import kotlin.jvm.functions.Function1;

/* Dispatches to one of the MineScreen callbacks, chosen by actionId. */
public final class MineScreenMapper implements Function1 {
    public final int actionId;

    public MineScreenMapper(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Id 0 casts the argument to MineOrderEntry; every other id casts it to String.
        switch (this.actionId) {
            case 0:
                return ComposableSingletons$MineScreenKt$1.defaultOrderAction((MineOrderEntry) obj);
            default:
                return ComposableSingletons$MineScreenKt$1.defaultTextAction((String) obj);
        }
    }
}
