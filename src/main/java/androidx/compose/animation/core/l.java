/*
 * Wraps one function object and a kind number into a one-argument function that forwards to one of
 * two static SuspendAnimationKt calls.
 */
package androidx.compose.animation.core;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class l implements Function1 {
    // Selects which body invoke() runs.
    public final int a;
    /**
     * Held as the general Function type and cast to Function2 or Function1 by the branch, so a
     * function of the wrong arity throws ClassCastException only when invoke runs.
     */
    public final Function b;

    public l(final Function function, final int kind) {
        this.a = kind;
        this.b = function;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.a) {
            case 0:
                return SuspendAnimationKt.h((Function2)this.b, (AnimationScope)o);
            default:
                // Any kind other than 0 lands here, and the (Long)o cast lets a null pass through.
                return SuspendAnimationKt.e((Function1)this.b, (Long)o);
        }
    }
}
