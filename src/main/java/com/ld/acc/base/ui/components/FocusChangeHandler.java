/*
 * Wraps a focus callback into a one-argument handler that passes it and the incoming FocusState to
 * the onFocusChanged function of one of two AuthInputField helper classes.
 */
package com.ld.acc.base.ui.components;

import androidx.compose.ui.focus.FocusState;

import kotlin.jvm.functions.Function1;

public final class FocusChangeHandler implements Function1 {
    /**
     * 0 uses AuthInputFieldKt$AuthInputField$4 and any other value
     * AuthInputFieldKt$AuthInputField$9; an argument that is not a FocusState raises
     * ClassCastException.
     */
    public final int kind;
    public final Function1 onFocusChanged;

    public FocusChangeHandler(Function1 onFocusChanged, int kind) {
        this.kind = kind;
        this.onFocusChanged = onFocusChanged;
    }

    @Override
    public final Object invoke(Object focusState) {
        switch (this.kind) {
            case 0:
                return AuthInputFieldKt$AuthInputField$4.onFocusChanged(this.onFocusChanged, (FocusState) focusState);
            default:
                return AuthInputFieldKt$AuthInputField$9.onFocusChanged(this.onFocusChanged, (FocusState) focusState);
        }
    }
}
