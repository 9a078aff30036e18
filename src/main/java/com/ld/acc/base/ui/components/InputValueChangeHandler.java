/*
 * Adapts a change callback and an index into a one-argument handler that forwards new input to an
 * onValueChange helper, as a String for kind 0 and as a TextFieldValue otherwise.
 */
package com.ld.acc.base.ui.components;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

public final class InputValueChangeHandler implements Function1 {
    public final int kind;
    public final int index;
    public final Function1 onChange;

    /**
     * The parameter order differs from the field order: index comes first, then kind, then the
     * callback. A kind 0 handler given a TextFieldValue, or any other kind given a String, fails
     * with ClassCastException.
     */
    public InputValueChangeHandler(int index, int kind, Function1 onChange) {
        this.kind = kind;
        this.index = index;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                return AuthInputFieldKt$AuthInputField$4.onValueChange(this.index, this.onChange, (String) input);
            default:
                return AuthInputFieldKt$AuthInputField$9.onValueChange(this.index, this.onChange, (TextFieldValue) input);
        }
    }
}
