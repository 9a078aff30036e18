/*
 * Binds a Transition to one of two TransitionKt functions, runs it when invoked with the
 * DisposableEffectScope it is handed, and returns that function's result.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class TransitionDisposableEffectLambda implements Function1 {
    /**
     * 0 selects TransitionKt.i, and any other value selects TransitionKt.f.
     */
    public final int kind;
    public final Transition transition;

    public TransitionDisposableEffectLambda(Transition transition, int i) {
        this.kind = i;
        this.transition = transition;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TransitionKt.i(this.transition, (DisposableEffectScope) obj);
            default:
                return TransitionKt.f(this.transition, (DisposableEffectScope) obj);
        }
    }
}
