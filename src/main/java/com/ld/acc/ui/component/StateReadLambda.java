/*
 * Binds a MutableState so that one of five text-reading methods of the simple text field
 * singletons can be called with no arguments. Kind 0 goes to
 * ComposableSingletons$SimpleTextFieldKt$6.readText, and kinds 1 to 3 plus the fallback go to the
 * four readers of ComposableSingletons$SimpleTextFieldKt$10.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/** Parameterless lambda bound to a {@link MutableState}; {@code kind} selects the body. */
public final class StateReadLambda implements Function0 {
    public final int kind;
    /**
     * The MutableState reference is kept, not a snapshot of its value, and is handed to the chosen
     * method on each call.
     */
    public final MutableState state;

    public StateReadLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComposableSingletons$SimpleTextFieldKt$6.readText(this.state);
            case 1:
                return ComposableSingletons$SimpleTextFieldKt$10.readText1(this.state);
            case 2:
                return ComposableSingletons$SimpleTextFieldKt$10.readText2(this.state);
            case 3:
                return ComposableSingletons$SimpleTextFieldKt$10.readText3(this.state);
            default:
                return ComposableSingletons$SimpleTextFieldKt$10.readText4(this.state);
        }
    }
}
