/*
 * Binds a selection callback, a list index and a MutableState into one action that takes no
 * argument, for the debug screen's menus. Code 0 routes to the channel card's
 * selectChannelAndCollapse and any other code to the deep link card's selectDeepLinkAndCollapse.
 * Both receive the same three captured values.
 */
package com.ld.acc.mine.ui.debug;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DebugComposeAction implements Function0 {
    public final int switchingField;
    public final Function1 callback;
    /**
     * Passed through unchanged; nothing here checks it against any list's bounds.
     */
    public final int index;
    public final MutableState state;

    public DebugComposeAction(Function1 callback, int index, MutableState state, int switchingField) {
        super();
        this.switchingField = switchingField;
        this.callback = callback;
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.switchingField) {
            case 0: {
                MutableState currentState = this.state;
                return DebugScreenKt$ChannelModifyCard$1$1$2$4.selectChannelAndCollapse(this.callback, this.index, currentState);
            }
            default: {
                MutableState currentState = this.state;
                return DebugScreenKt$DeepLinkTestCard$1$1$2$4.selectDeepLinkAndCollapse(this.callback, this.index, currentState);
            }
        }
    }
}
