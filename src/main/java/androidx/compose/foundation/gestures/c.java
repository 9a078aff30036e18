/*
 * Adapts drag input for an AnchoredDraggableNode: the node and its drag scope are captured once,
 * and each invoke forwards one input to a drag helper chosen by the kind.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class c implements Function1 {
    public final int a;
    public final AnchoredDraggableNode b;
    public final AnchoredDragScope c;

    public c(AnchoredDraggableNode node, AnchoredDragScope scope, int kind) {
        a = kind;
        b = node;
        c = scope;
    }

    @Override
    public final Object invoke(Object o) {
        // Kind 0 expects an Offset and every other kind a DragEvent.DragDelta, so callers must
        // pass the input type that matches the kind.
        switch (a) {
            case 0:
                {
                    Offset offset = (Offset) o;
                    return AnchoredDraggableNode$drag$2.a(b, c, offset);
                }
            default:
                {
                    DragEvent.DragDelta delta = (DragEvent.DragDelta) o;
                    return AnchoredDraggableNode$drag$2.b(b, c, delta);
                }
        }
    }
}
