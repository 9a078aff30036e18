/*
 * A single-capture Function1 reused for four callbacks: two disposable effects, a semantics
 * traversal step and a placement step. The captured object's type depends on $kind and is cast
 * back only when invoke runs.
 */
package androidx.compose.material3.internal;

import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class DisposableDialogLambda implements Function1 {
    public final int $kind;
    public final Object $dialog;

    /**
     * The $dialog field holds a DialogWrapper only for kind 0. Kind 1 expects a TooltipState, kind
     * 2 a SemanticsPropertyReceiver, and every higher kind a Placeable.
     */
    public DisposableDialogLambda(Object obj, int kind) {
        this.$kind = kind;
        this.$dialog = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.$kind) {
            case 0:
                return BasicEdgeToEdgeDialog_androidKt.b((DialogWrapper) this.$dialog, (DisposableEffectScope) arg);
            case 1:
                return BasicTooltipKt.g((TooltipState) this.$dialog, (DisposableEffectScope) arg);
            case 2:
                return ChildSemanticsNode.a((SemanticsPropertyReceiver) this.$dialog, (TraversableNode) arg);
            default:
                return TextFieldImplKt.b((Placeable) this.$dialog, (Placeable.PlacementScope) arg);
        }
    }
}
