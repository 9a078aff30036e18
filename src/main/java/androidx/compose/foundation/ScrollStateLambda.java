/*
 * No-argument callback bound to one ScrollState. It returns ScrollState.c(state) when kind is 0
 * and ScrollState.a(state) for any other kind.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class ScrollStateLambda implements Function0 {
    public final int kind;
    public final ScrollState state;

    public ScrollStateLambda(ScrollState scrollState, int i) {
        this.kind = i;
        this.state = scrollState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ScrollState.c(this.state);
            default:
                return ScrollState.a(this.state);
        }
    }
}
