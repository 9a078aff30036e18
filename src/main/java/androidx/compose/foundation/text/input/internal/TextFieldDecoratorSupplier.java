/*
 * Delays one of two TextFieldDecoratorModifierNode helpers until invoke. Each helper takes the
 * node and a stored int, and kind 0 calls q while any other kind calls y.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.jvm.functions.Function0;

public final class TextFieldDecoratorSupplier implements Function0 {
    public final int $kind;
    public final int $maxLines;
    public final TextFieldDecoratorModifierNode $receiver;

    public TextFieldDecoratorSupplier(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int maxLines, int kind) {
        this.$kind = kind;
        this.$receiver = textFieldDecoratorModifierNode;
        // The int is captured once at construction, so a later change in the caller's value does
        // not reach a supplier already built.
        this.$maxLines = maxLines;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                return TextFieldDecoratorModifierNode.q(this.$receiver, this.$maxLines);
            default:
                return TextFieldDecoratorModifierNode.y(this.$receiver, this.$maxLines);
        }
    }
}
