/*
 * Packs two captured objects into a parameterless action whose body is chosen by kind. Kind 0
 * calls SwipeActionLayoutKt$SwipeableItem$4.animateToCollapsed with a CoroutineScope and an
 * AnchoredDraggableState. Kind 1 calls SimpleTextFieldKt.onClearString with a String, and any
 * other value calls onClearValue with a TextFieldValue.
 */
package com.ld.acc.ui.component;

import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/** Action lambda for swipe items and clearable text fields; {@code kind} selects the body. */
public final class TextFieldActionLambda implements Function0 {
    public final int kind;
    /**
     * Both fields are Object because their types depend on kind. invoke casts them, so a
     * mismatched pair throws a ClassCastException only when the action runs.
     */
    public final Object second;
    public final Object state;

    public TextFieldActionLambda(Object second, Object state, int kind) {
        this.kind = kind;
        this.second = second;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SwipeActionLayoutKt$SwipeableItem$4.animateToCollapsed((CoroutineScope) this.second, (AnchoredDraggableState) this.state);
            case 1:
                return SimpleTextFieldKt.onClearString((ClearTextFieldConfig) this.second, (String) this.state);
            default:
                return SimpleTextFieldKt.onClearValue((ClearTextFieldConfig) this.second, (TextFieldValue) this.state);
        }
    }
}
