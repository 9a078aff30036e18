/*
 * Wraps fourteen no-argument callbacks over a TextFieldDecoratorModifierNode in one Function0
 * class. The $kind set at construction picks which static accessor runs on the stored node.
 * Nothing is cached, so each invoke runs the chosen helper again and returns whatever it yields at
 * that moment.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.jvm.functions.Function0;

public final class TextFieldDecoratorGetter implements Function0 {
    public final int $kind;
    public final TextFieldDecoratorModifierNode $receiver;

    public TextFieldDecoratorGetter(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int kind) {
        this.$kind = kind;
        this.$receiver = textFieldDecoratorModifierNode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 reach helpers on nested classes of the node, and kinds 2 through 12 reach
        // static helpers on the node class itself. Every value above 12, including any unexpected
        // one, falls through to k.
        switch (this.$kind) {
            case 0:
                return TextFieldDecoratorModifierNode$pointerInputNode$1$1$1$2.a(this.$receiver);
            case 1:
                return TextFieldDecoratorModifierNode$startInputSession$1$1.b(this.$receiver);
            case 2:
                return TextFieldDecoratorModifierNode.j(this.$receiver);
            case 3:
                return TextFieldDecoratorModifierNode.r(this.$receiver);
            case 4:
                return TextFieldDecoratorModifierNode.z(this.$receiver);
            case 5:
                return TextFieldDecoratorModifierNode.a(this.$receiver);
            case 6:
                return TextFieldDecoratorModifierNode.p(this.$receiver);
            case 7:
                return TextFieldDecoratorModifierNode.t(this.$receiver);
            case 8:
                return TextFieldDecoratorModifierNode.m(this.$receiver);
            case 9:
                return TextFieldDecoratorModifierNode.i(this.$receiver);
            case 10:
                return TextFieldDecoratorModifierNode.f(this.$receiver);
            case 11:
                return TextFieldDecoratorModifierNode.s(this.$receiver);
            case 12:
                return TextFieldDecoratorModifierNode.o(this.$receiver);
            default:
                return TextFieldDecoratorModifierNode.k(this.$receiver);
        }
    }
}
