/*
 * A Runnable that calls one of two static DelegateService helpers on the stored service. Selector
 * 0 picks the first helper and any other value picks the second.
 */
package com.google.common.util.concurrent;

public final class e implements Runnable {
    public final int a;
    public final AbstractIdleService.DelegateService b;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                AbstractIdleService.DelegateService.a(this.b);
                return;
            default:
                AbstractIdleService.DelegateService.b(this.b);
                return;
        }
    }

    public e(AbstractIdleService.DelegateService delegateService, int i) {
        this.a = i;
        this.b = delegateService;
    }
}
