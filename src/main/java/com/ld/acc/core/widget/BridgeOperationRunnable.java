/*
 * Runnable whose kind selects the action run against the held target; the target is typed Object,
 * so its runtime type must match the branch that kind selects.
 */
package com.ld.acc.core.widget;

public final class BridgeOperationRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public BridgeOperationRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 requires an LdBoostBridgeOperations target, or the cast throws
                // ClassCastException before any release happens.
                LdBoostBridgeOperations.releaseResources((LdBoostBridgeOperations) this.target);
                return;
            default:
                ((WebProxyConfig.Companion) null).onProxyConfigured((String) this.target);
                return;
        }
    }
}
