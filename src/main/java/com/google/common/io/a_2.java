/*
 * A Closer.Suppressor that hands the closeable and both throwables unchanged to Closer.d.
 */
package com.google.common.io;

import java.io.Closeable;

public final class a_2 implements Closer.Suppressor {
    @Override // com.google.common.io.Closer.Suppressor
    public final void suppress(Closeable closeable, Throwable th, Throwable th2) {
        Closer.d(closeable, th, th2);
    }
}
