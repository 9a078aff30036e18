package androidx.compose.foundation.gestures;

import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class r implements Function1 {
    public final int a;
    public final State b;

    public r(State state, int kind) {
        a = kind;
        b = state;
    }

    @Override
    public final Object invoke(Object o) {
        switch (a) {
            case 0:
                return Draggable2DKt.b(b, (Offset) o);
            case 1:
                return DraggableKt.a((Float) o, b);
            case 2:
                return Scrollable2DStateKt.a(b, (Offset) o);
            default:
                return ScrollableStateKt.a((Float) o, b);
        }
    }
}
