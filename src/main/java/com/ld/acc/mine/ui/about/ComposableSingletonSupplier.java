/*
 * Stateless dispatcher over a fixed set of no-argument calls. Kinds 0 to 7 map to the
 * even-numbered emptyAction methods of ComposableSingletons$AboutScreenKt$2, and every other kind
 * calls AboutScreenKt.doNothing().
 */
package com.ld.acc.mine.ui.about;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletonSupplier implements Function0 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int kind;

    public ComposableSingletonSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // The method suffix is twice the kind, so kind 3 gives emptyAction6 and kind 7 gives
        // emptyAction14. Kind 8 or any negative kind falls through to doNothing.
        switch (this.kind) {
            case 0:
                return ComposableSingletons$AboutScreenKt$2.emptyAction0();
            case 1:
                return ComposableSingletons$AboutScreenKt$2.emptyAction2();
            case 2:
                return ComposableSingletons$AboutScreenKt$2.emptyAction4();
            case 3:
                return ComposableSingletons$AboutScreenKt$2.emptyAction6();
            case 4:
                return ComposableSingletons$AboutScreenKt$2.emptyAction8();
            case 5:
                return ComposableSingletons$AboutScreenKt$2.emptyAction10();
            case 6:
                return ComposableSingletons$AboutScreenKt$2.emptyAction12();
            case 7:
                return ComposableSingletons$AboutScreenKt$2.emptyAction14();
            default:
                return AboutScreenKt.doNothing();
        }
    }
}
