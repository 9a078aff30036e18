/*
 * The keyboard action handler for the verification-code field. It receives the KeyboardActionScope
 * and passes it, with the captured onAction callback, to invokeDoneActionCallback for kind 0 or to
 * invokeImeActionCallback for any other kind.
 */
package com.ld.acc.ui.component;

import androidx.compose.foundation.text.KeyboardActionScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VerificationCodeKeyActionLambda implements Function1 {
    public final int kind;
    public final Function0 onAction;

    public VerificationCodeKeyActionLambda(Function0 onAction, int kind) {
        this.kind = kind;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return VerificationCodeInputFieldKt$VerificationCodeInputField$2.invokeDoneActionCallback(onAction, (KeyboardActionScope) p0);
            default:
                return VerificationCodeInputFieldKt$VerificationCodeInputField$2.invokeImeActionCallback(onAction, (KeyboardActionScope) p0);
        }
    }
}
