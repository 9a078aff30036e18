/*
 * Adapts a three-argument callback (two ints and a boolean) to a helper on either a
 * CoreTextFieldSemanticsModifierNode or a TextFieldDecoratorModifierNode, chosen by $kind.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.node.DelegatingNode;

import kotlin.jvm.functions.Function3;

public final class TextFieldTripleLambda implements Function3 {
    public final int $kind;
    public final DelegatingNode $receiver;

    public TextFieldTripleLambda(DelegatingNode delegatingNode, int kind) {
        this.$kind = kind;
        this.$receiver = delegatingNode;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object first, Object second, Object third) {
        // Unboxing runs before the switch, so a null or wrongly typed argument fails for either
        // kind before any helper is reached.
        int startValue = (Integer) first;
        int endValue = (Integer) second;
        boolean booleanValue = (Boolean) third;
        switch (this.$kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.c((CoreTextFieldSemanticsModifierNode) this.$receiver, startValue, endValue, booleanValue);
            default:
                return TextFieldDecoratorModifierNode.h((TextFieldDecoratorModifierNode) this.$receiver, startValue, endValue, booleanValue);
        }
    }
}
