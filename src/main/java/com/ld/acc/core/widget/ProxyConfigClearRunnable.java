/*
 * Runnable with no state that invokes the proxy-cleared callback of the WebProxyConfig companion.
 */
package com.ld.acc.core.widget;

public final class ProxyConfigClearRunnable implements Runnable {

    @Override // java.lang.Runnable
    public final void run() {
        ((WebProxyConfig.Companion) null).onProxyCleared();
    }
}
