package com.quavivia.base;

import com.quavivia.base.internal.LDCallback;

// Reports the "impl is null" failure to a callback: 0 game list, 1 eligibility, otherwise game area.
public final class CallbackRunner implements Runnable {
    public final int kind; public final LDCallback callback;
    public CallbackRunner(LDCallback call, int which) { kind = which; callback = call; }
    @Override public final void run() {
        // Any kind other than 0 or 1 falls through to the game-area failure. The callback must be
        // non-null.
        switch (kind) {
            case 0: QuaviViaManager.failGameListCallback(callback); break;
            case 1: QuaviViaManager.failEligibilityCallback(callback); break;
            default: QuaviViaManager.failGameAreaCallback(callback);
        }
    }
}
