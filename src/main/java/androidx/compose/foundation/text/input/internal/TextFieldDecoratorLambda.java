/*
 * Binds a boolean flag and a TextFieldDecoratorModifierNode to one of three static helpers on that
 * node, chosen by $kind. The argument passed to invoke is FillableData for kind 0 and an
 * AnnotatedString for every other kind.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class TextFieldDecoratorLambda implements Function1 {
    public final int $kind;
    public final boolean $isFinished;
    public final TextFieldDecoratorModifierNode $receiver;

    public TextFieldDecoratorLambda(boolean z, TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int kind) {
        this.$kind = kind;
        // The constructor parameter z is stored here unchanged. Every branch passes it first,
        // ahead of the node and the argument.
        this.$isFinished = z;
        this.$receiver = textFieldDecoratorModifierNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.$kind) {
            case 0:
                return TextFieldDecoratorModifierNode.x(this.$isFinished, this.$receiver, (FillableData) arg);
            case 1:
                return TextFieldDecoratorModifierNode.l(this.$isFinished, this.$receiver, (AnnotatedString) arg);
            default:
                return TextFieldDecoratorModifierNode.c(this.$isFinished, this.$receiver, (AnnotatedString) arg);
        }
    }
}
