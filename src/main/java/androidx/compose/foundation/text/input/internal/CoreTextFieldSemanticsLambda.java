/*
 * Packs three single-argument callbacks for a CoreTextFieldSemanticsModifierNode into one
 * Function1 class. The $kind fixed at construction picks which static helper runs, and the stored
 * node is passed to that helper with the cast argument.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CoreTextFieldSemanticsLambda implements Function1 {
    public final int $kind;
    public final CoreTextFieldSemanticsModifierNode $receiver;

    public CoreTextFieldSemanticsLambda(CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode, int kind) {
        this.$kind = kind;
        this.$receiver = coreTextFieldSemanticsModifierNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // Kind 0 expects FillableData and kind 1 expects a List. Any other kind reaches the
        // default branch, so its argument must be an AnnotatedString or the cast throws
        // ClassCastException.
        switch (this.$kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.e(this.$receiver, (FillableData) arg);
            case 1:
                return CoreTextFieldSemanticsModifierNode.l(this.$receiver, (List) arg);
            default:
                return CoreTextFieldSemanticsModifierNode.d(this.$receiver, (AnnotatedString) arg);
        }
    }
}
