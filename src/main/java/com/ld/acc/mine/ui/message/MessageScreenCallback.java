/*
 * Packs one of three no-argument MessageScreen actions into a single Function0. The constructor
 * that is used fixes actionId, and invoke switches on that id to pick a static target, passing it
 * viewModel and payload.
 */
package com.ld.acc.mine.ui.message;

import androidx.compose.runtime.State;

import com.ld.acc.core.data.module.Message;

import kotlin.jvm.functions.Function0;

/* Dispatches to one of the MessageScreen callbacks, chosen by actionId. */
public final class MessageScreenCallback implements Function0 {
    public final int actionId;
    public final Object payload;
    public final MessageViewModel viewModel;

    /**
     * payload holds the State, which ids 0 and 1 cast back to State when invoke runs.
     */
    public MessageScreenCallback(State state, MessageViewModel viewModel, int actionId) {
        this.actionId = actionId;
        this.payload = state;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return MessageScreenKt.onStateAction((State) this.payload, this.viewModel);
            case 1:
                return MessageScreenKt.onStateSecondaryAction((State) this.payload, this.viewModel);
            // Only the constructor taking a Message sets actionId 2, so objects built that way
            // reach this branch with a Message payload.
            default:
                return MessageScreenKt$MessageScreen$5$1$3.onMessageSelected(this.viewModel, (Message) this.payload);
        }
    }

    /**
     * Fixes actionId at 2, so invoke always takes the default branch and passes the stored Message
     * along with the view model.
     */
    public MessageScreenCallback(MessageViewModel viewModel, Message message) {
        this.actionId = 2;
        this.viewModel = viewModel;
        this.payload = message;
    }
}
