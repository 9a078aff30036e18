/*
 * One-argument callback that pairs a captured target with one gesture or scrolling helper. The
 * kind decides both the type b is cast to and the type of the argument, which ranges over Offset,
 * DragDelta, PointerType, PointerInputChange and LayoutCoordinates.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class w implements Function1 {
    public final int a;
    /**
     * Held as Object: kind 3 treats it as a Function1, kind 4 as a Function0, and the other kinds
     * as the node or logic object cast in each case.
     */
    public final Object b;

    public w(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override
    public final Object invoke(Object o) {
        switch (a) {
            case 0:
                return Scrollable2DNode$drag$2$1.a((NestedScrollScope) b, (DragEvent.DragDelta) o);
            case 1:
                return ScrollingLogic2D.a((ScrollingLogic2D) b, (Offset) o);
            case 2:
                return TransformableNode.a((TransformableNode) b, (Offset) o);
            case 3:
                // The only kind that passes the argument on without a cast.
                return ((AnchoredDraggableState.Companion) null).g((Function1) b, o);
            case 4:
                return DragGestureDetectorKt.i((Function0) b, (PointerInputChange) o);
            case 5:
                return DragGestureNode.a((DragGestureNode) b, (PointerType) o);
            case 6:
                return ScrollableNode.c((ScrollableNode) b, (LayoutCoordinates) o);
            default:
                return ScrollingLogic.a((ScrollingLogic) b, (Offset) o);
        }
    }
}
