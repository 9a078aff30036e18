/*
 * No-argument factory that returns IndicationKt.a() when kind is 0 and
 * OverscrollConfiguration_androidKt.a() for every other kind, making the call on each invoke.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class DefaultProviderLambda implements Function0 {
    public final int kind;

    public DefaultProviderLambda(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return IndicationKt.a();
            default:
                return OverscrollConfiguration_androidKt.a();
        }
    }
}
