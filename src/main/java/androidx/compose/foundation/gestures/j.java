/*
 * Turns a captured object into a three-argument callback. Kind 0 passes two pointer changes and an
 * Offset to a drag-detector helper together with a Function1. Any other kind passes a float, an
 * Offset and a float to a TransformableStateKt helper together with a State.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class j implements Function3 {
    public final int a;
    /**
     * Typed as Object because its role depends on the kind: a Function1 for kind 0, a State
     * otherwise.
     */
    public final Object b;

    public j(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        switch (a) {
            case 0:
                {
                    PointerInputChange change = (PointerInputChange) o;
                    PointerInputChange change1 = (PointerInputChange) o1;
                    Offset offset = (Offset) o2;
                    return DragGestureDetectorKt.o((Function1) b, change, change1, offset);
                }
            default:
                {
                    // Both Float arguments are unboxed, so a null one throws NullPointerException.
                    float floatValue = (Float) o;
                    Offset offset = (Offset) o1;
                    float floatValue1 = (Float) o2;
                    return TransformableStateKt.a((State) b, floatValue, offset, floatValue1);
                }
        }
    }
}
