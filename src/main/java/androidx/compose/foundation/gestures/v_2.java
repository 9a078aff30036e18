/*
 * Two-float callback bound to a scrolling node: kind 0 forwards to Scrollable2DNode.c, any other
 * kind to ScrollableNode.d.
 */
package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function2;

public final class v_2 implements Function2 {
    public final int a;
    public final DragGestureNode b;

    public v_2(DragGestureNode node, int kind) {
        a = kind;
        b = node;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int a = this.a;
        // Unboxing happens before the switch, so every kind needs two non-null Floats.
        float floatValue = (Float) o;
        float floatValue1 = (Float) o1;
        switch (a) {
            case 0:
                // b must actually be a Scrollable2DNode here and a ScrollableNode in the default
                // branch.
                return Scrollable2DNode.c((Scrollable2DNode) b, floatValue, floatValue1);
            default:
                return ScrollableNode.d((ScrollableNode) b, floatValue, floatValue1);
        }
    }
}
