/*
 * Turns the version update handler's two dialog buttons into no-argument actions: selector 0 calls
 * the dismiss-and-update step with the stored handler, and any other value calls the
 * dismiss-and-skip step, returning whatever that step returns.
 */
package com.ld.acc.base.ui.dialog.chain;

import kotlin.jvm.functions.Function0;

public final class VersionUpdateHandlerCallback implements Function0 {
    public final int selector;
    public final VersionUpdateHandler handler;

    public VersionUpdateHandlerCallback(VersionUpdateHandler handler, int selector) {
        this.selector = selector;
        this.handler = handler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return VersionUpdateHandler$showXiaomiUpdateDialog$1.dismissAndUpdate(this.handler);
            default:
                return VersionUpdateHandler$showXiaomiUpdateDialog$1.dismissAndSkip(this.handler);
        }
    }
}
