/*
 * Lets a dialog chain handler's dismiss step be passed as a no-argument action. The stored handler
 * is typed only as DialogChainHandler and is downcast according to the selector. Selector 0 needs
 * a community announcement handler and runs its dismiss-click step; any other value needs a large
 * image handler and runs its dismiss actions. A mismatch throws ClassCastException on invoke.
 */
package com.ld.acc.base.ui.dialog.chain;

import kotlin.jvm.functions.Function0;

public final class HandlerProcessCallback implements Function0 {
    public final int selector;
    public final DialogChainHandler handler;

    public HandlerProcessCallback(DialogChainHandler handler, int selector) {
        this.selector = selector;
        this.handler = handler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return CommunityAnnouncementHandler$process$2.onDismissClick((CommunityAnnouncementHandler) this.handler);
            default:
                return LargeImageHandler$process$3.runDismissActions((LargeImageHandler) this.handler);
        }
    }
}
