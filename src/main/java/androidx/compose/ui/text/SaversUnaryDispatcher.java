/*
 * Dispatches one untyped argument to one of thirty single-argument functions, twenty-eight in
 * SaversKt and two in Savers_androidKt, picking the target by the kind fixed at construction. No
 * cast happens here, so checking the argument's type is left to each target function.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class SaversUnaryDispatcher implements Function1 {
    /**
     * Read on every invoke; because it is final, each instance keeps one target for its lifetime.
     */
    public final int kind;

    public /* synthetic */ SaversUnaryDispatcher(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind numbers are positional: kind 0 reaches j0 and kind 24 reaches a, so the
                // number cannot be inferred from the target name.
                return SaversKt.j0(obj);
            case 1:
                return SaversKt.D(obj);
            case 2:
                return SaversKt.B(obj);
            case 3:
                return SaversKt.c0(obj);
            case 4:
                return SaversKt.w(obj);
            case 5:
                return SaversKt.L(obj);
            case 6:
                return SaversKt.h(obj);
            case 7:
                return SaversKt.J(obj);
            case 8:
                return SaversKt.b0(obj);
            case 9:
                return SaversKt.I(obj);
            case 10:
                return SaversKt.f0(obj);
            case 11:
                return SaversKt.b(obj);
            case 12:
                return SaversKt.d(obj);
            case 13:
                return SaversKt.S(obj);
            case 14:
                return SaversKt.T(obj);
            case 15:
                return SaversKt.q(obj);
            case 16:
                return SaversKt.o(obj);
            case 17:
                return SaversKt.f(obj);
            case 18:
                return SaversKt.i0(obj);
            case 19:
                return SaversKt.z(obj);
            case 20:
                return SaversKt.F(obj);
            case 21:
                return SaversKt.P(obj);
            case 22:
                return SaversKt.A(obj);
            case 23:
                return SaversKt.E(obj);
            case 24:
                return SaversKt.a(obj);
            case 25:
                return SaversKt.y(obj);
            case 26:
                return SaversKt.d0(obj);
            case 27:
                return SaversKt.U(obj);
            case 28:
                return Savers_androidKt.f(obj);
            default:
                // Every kind outside 0 to 28, negative values included, calls Savers_androidKt.b.
                return Savers_androidKt.b(obj);
        }
    }
}
