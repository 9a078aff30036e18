/*
 * A capture-free Function1 that maps $kind to one of eight static callbacks. Most are semantics or
 * traversal helpers; the rest are a lifecycle event handler and two AnchoredDraggableState
 * helpers. Since only the kind is stored, any two instances with the same kind behave identically.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.functions.Function1;

public final class SemanticsAccessorLambda implements Function1 {
    public final int $kind;

    public SemanticsAccessorLambda(int kind) {
        this.$kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.$kind) {
            case 0:
                return BasicEdgeToEdgeDialog_androidKt$BasicEdgeToEdgeDialog$dialog$1$1$1.a((SemanticsPropertyReceiver) arg);
            case 1:
                return AccessibilityServiceStateProvider_androidKt.c((Lifecycle.Event) arg);
            case 2:
                return AccessibilityUtilKt.c((SemanticsPropertyReceiver) arg);
            case 3:
                return AccessibilityUtilKt.a((SemanticsPropertyReceiver) arg);
            case 4:
                // Kinds 4 and 5 pass the argument without a cast, so only their helpers constrain
                // its type.
                return AnchoredDraggableState.b(arg);
            case 5:
                return AnchoredDraggableState.d(arg);
            case 6:
                return ChildParentSemanticsKt.a((SemanticsPropertyReceiver) arg);
            default:
                // Every kind above 6 ends here and must receive a TraversableNode.
                return ChildSemanticsNode.b((TraversableNode) arg);
        }
    }
}
