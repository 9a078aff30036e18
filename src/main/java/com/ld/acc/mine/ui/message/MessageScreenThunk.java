/*
 * Holds a target and an actionId. invoke passes the target to a static helper: for id 0 it is cast
 * to MessageViewModel, and for any other id it is cast to Function0.
 */
package com.ld.acc.mine.ui.message;

import kotlin.jvm.functions.Function0;

/* Dispatches to one of the MessageScreen callbacks, chosen by actionId. */
public final class MessageScreenThunk implements Function0 {
    public final int actionId;
    public final Object target;

    /**
     * The type of target must match actionId, or the cast in invoke throws ClassCastException.
     */
    public MessageScreenThunk(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return MessageScreenKt$MessageScreen$4.runWithViewModel((MessageViewModel) this.target);
            default:
                return MessageScreenKt.runCallback((Function0) this.target);
        }
    }
}
