/*
 * Turns a no-argument action into a keyboard action handler that calls an onDone or onNext helper
 * of one of two AuthInputField helper classes with the action and the KeyboardActionScope.
 */
package com.ld.acc.base.ui.components;

import androidx.compose.foundation.text.KeyboardActionScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class KeyboardActionHandler implements Function1 {
    /**
     * 0 is onDone and 1 onNext in AuthInputFieldKt$AuthInputField$4; 2 is onDone and any other
     * value onNext in AuthInputFieldKt$AuthInputField$9, so kind 3 and kind -1 both reach the
     * latter onNext.
     */
    public final int kind;
    public final Function0 onAction;

    public KeyboardActionHandler(Function0 onAction, int kind) {
        this.kind = kind;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object keyboardActionScope) {
        switch (this.kind) {
            case 0:
                return AuthInputFieldKt$AuthInputField$4.onDone(this.onAction, (KeyboardActionScope) keyboardActionScope);
            case 1:
                return AuthInputFieldKt$AuthInputField$4.onNext(this.onAction, (KeyboardActionScope) keyboardActionScope);
            case 2:
                return AuthInputFieldKt$AuthInputField$9.onDone(this.onAction, (KeyboardActionScope) keyboardActionScope);
            default:
                return AuthInputFieldKt$AuthInputField$9.onNext(this.onAction, (KeyboardActionScope) keyboardActionScope);
        }
    }
}
