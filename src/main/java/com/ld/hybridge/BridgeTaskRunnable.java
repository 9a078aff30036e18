/*
 * Wraps a Function0 as a Runnable so a single class can feed AndroidBridgeScheduler from either of
 * its two entry points. The mode is fixed at construction, and each run() passes the same function
 * on again.
 */
package com.ld.hybridge;

import kotlin.jvm.functions.Function0;

public final class BridgeTaskRunnable implements Runnable {
    // 0 走 runScheduled，其余走 runDispatched
    public final int mode;
    public final Function0 function;

    public BridgeTaskRunnable(Function0 function, int i) {
        mode = i;
        this.function = function;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any mode other than 0, including negative values, falls to the default branch, so only 0
        // selects the scheduled path.
        switch (mode) {
            case 0:
                AndroidBridgeScheduler.runScheduled(function);
                return;
            default:
                AndroidBridgeScheduler.runDispatched(function);
                return;
        }
    }
}
