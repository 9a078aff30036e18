/*
 * Supplies zero-argument callbacks, each calling one DragGestureDetectorKt helper and returning
 * its result; the kind chosen at construction is the only state.
 */
package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function0;

public final class i implements Function0 {
    /**
     * Values 0 to 9 select named cases; every other value, including 10, calls
     * DragGestureDetectorKt.a.
     */
    public final int a;

    public i(int kind) {
        a = kind;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
                return DragGestureDetectorKt.k();
            case 1:
                return DragGestureDetectorKt.n();
            case 2:
                return DragGestureDetectorKt.c();
            case 3:
                return DragGestureDetectorKt.b();
            case 4:
                return DragGestureDetectorKt.l();
            case 5:
                return DragGestureDetectorKt.d();
            case 6:
                return DragGestureDetectorKt.s();
            case 7:
                return DragGestureDetectorKt.f();
            case 8:
                return DragGestureDetectorKt.e();
            case 9:
                return DragGestureDetectorKt.h();
            default:
                return DragGestureDetectorKt.a();
        }
    }
}
