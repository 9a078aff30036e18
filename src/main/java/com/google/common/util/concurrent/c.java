/*
 * A Runnable that stores one object and a selector. When run, it casts the object to the type that
 * selector needs and hands it to one of five static helpers in this package: service,
 * future-adapter, executor, closing-future or futures code.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;

public final class c implements Runnable {
    public final int a;
    /**
     * Its runtime type must match the cast for the selector, or run throws ClassCastException. For
     * example, selector 2 needs a Callable and selector 3 an AutoCloseable.
     */
    public final Object b;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                AbstractExecutionThreadService$1.b((AbstractExecutionThreadService$1) this.b);
                return;
            case 1:
                JdkFutureAdapters.ListenableFutureAdapter.a((JdkFutureAdapters.ListenableFutureAdapter) this.b);
                return;
            case 2:
                WrappingExecutorService.a((Callable) this.b);
                return;
            case 3:
                ClosingFuture.a((AutoCloseable) this.b);
                return;
            // Selector 4 and every value outside 0 to 3 land here, so b must then be a
            // ScheduledFuture.
            default:
                Futures.b((ScheduledFuture) this.b);
                return;
        }
    }

    public c(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
}
