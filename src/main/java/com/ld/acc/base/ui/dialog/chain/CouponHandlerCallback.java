/*
 * Ties a coupon dialog handler to a selector so it can be passed as a no-argument action: 0 runs
 * the close-click handling and any other value runs the VIP-click handling, both on the stored
 * handler.
 */
package com.ld.acc.base.ui.dialog.chain;

import kotlin.jvm.functions.Function0;

public final class CouponHandlerCallback implements Function0 {
    public final int selector;
    public final CouponDialogHandler handler;

    public CouponHandlerCallback(CouponDialogHandler handler, int selector) {
        this.selector = selector;
        this.handler = handler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return CouponDialogHandler$process$2.onCloseClicked(this.handler);
            default:
                return CouponDialogHandler$process$2.onVipClicked(this.handler);
        }
    }
}
