/*
 * Provides stateless one-argument callbacks for gesture, scroll and animation code. An instance
 * holds only a kind, and invoke forwards its argument to one of twenty-six static helpers. Since
 * nothing is captured, two instances with the same kind behave the same way. The argument is cast
 * to whatever type the chosen helper expects, so each kind must be paired with its input type.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationVector4D;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.unit.Velocity;

import kotlin.jvm.functions.Function1;

public final class f implements Function1 {
    /**
     * Cases 0 to 24 are explicit; any other value goes to TransformableKt.a.
     */
    public final int a;

    public f(int kind) {
        a = kind;
    }

    @Override
    public final Object invoke(Object o) {
        // Kinds 4, 5 and 8 to 12 pass the argument uncast. The others cast it, for example to
        // PointerType in kind 6, and throw ClassCastException on another type.
        switch (a) {
            case 0:
                // Kinds 0 and 1 both go to AnimationDataConverter, one taking AnimationData and
                // the other AnimationVector4D.
                return AnimationDataConverter.b((AnimationData) o);
            case 1:
                return AnimationDataConverter.a((AnimationVector4D) o);
            case 2:
                return MouseWheelScrollingLogic$busyReceive$2$job$1.a((Long) o);
            case 3:
                return AnchoredDraggableDefaults.a((Float) o);
            case 4:
                return AnchoredDraggableKt.c(o);
            case 5:
                return AnchoredDraggableKt.e(o);
            case 6:
                return AnchoredDraggableKt.b((PointerType) o);
            case 7:
                return AnchoredDraggableKt.a((Integer) o);
            case 8:
                return AnchoredDraggableState.c(o);
            case 9:
                return AnchoredDraggableState.b(o);
            case 10:
                return ((AnchoredDraggableState.Companion) null).f(o);
            case 11:
                return ((AnchoredDraggableState.Companion) null).e(o);
            case 12:
                return ((AnchoredDraggableState.Companion) null).c(o);
            case 13:
                return BringIntoViewSpec_androidKt.a((CompositionLocalAccessorScope) o);
            case 14:
                return DragGestureDetectorKt.r((Offset) o);
            case 15:
                return DragGestureDetectorKt.q((Offset) o);
            case 16:
                return DragGestureDetectorKt.g((Offset) o);
            case 17:
                return DragGestureDetectorKt.j((Offset) o);
            case 18:
                return DragGestureDetectorKt.m((PointerInputChange) o);
            case 19:
                return Draggable2DElement.a((PointerType) o);
            case 20:
                return Draggable2DKt.a((Offset) o);
            case 21:
                return Draggable2DKt.c((Velocity) o);
            case 22:
                return DraggableElement.a((PointerType) o);
            case 23:
                return ScrollableKt.a((PointerType) o);
            case 24:
                return TargetedFlingBehaviorKt.a((Float) o);
            default:
                return TransformableKt.a((Offset) o);
        }
    }
}
