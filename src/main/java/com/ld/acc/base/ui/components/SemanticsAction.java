/*
 * Binds a text into a one-argument function that applies semantics to a SemanticsPropertyReceiver
 * through AuthButtonKt or AuthInputFieldKt.
 */
package com.ld.acc.base.ui.components;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class SemanticsAction implements Function1 {
    /**
     * 0 calls AuthButtonKt.applySemantics, 1 AuthInputFieldKt.applyInputSemantics, and any other
     * value AuthInputFieldKt.applyValueSemantics, each with the same stored text; a receiver of
     * another type fails the cast.
     */
    public final int kind;
    public final String text;

    public SemanticsAction(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (this.kind) {
            case 0:
                return AuthButtonKt.applySemantics(this.text, (SemanticsPropertyReceiver) receiver);
            case 1:
                return AuthInputFieldKt.applyInputSemantics(this.text, (SemanticsPropertyReceiver) receiver);
            default:
                return AuthInputFieldKt.applyValueSemantics(this.text, (SemanticsPropertyReceiver) receiver);
        }
    }
}
