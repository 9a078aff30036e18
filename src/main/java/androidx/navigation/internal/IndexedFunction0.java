/*
 * Wraps a stored Function0 and, when invoked, forwards it to one of four static targets chosen by
 * the index. Index 0 reaches NavControllerImpl.h, and indices 1, 2 and 3 reach
 * OkHttpNetworkFetcher.
 */
package androidx.navigation.internal;

import coil3.network.okhttp.OkHttpNetworkFetcher;

import kotlin.jvm.functions.Function0;

public final class IndexedFunction0 implements Function0 {
    public final int index;
    public final Function0 function;

    public IndexedFunction0(Function0 function0, int i) {
        this.index = i;
        this.function = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return NavControllerImpl.h(this.function);
            case 1:
                return OkHttpNetworkFetcher.c(this.function);
            case 2:
                return OkHttpNetworkFetcher.b(this.function);
            // Index 3 and any other unmatched value land here.
            default:
                return OkHttpNetworkFetcher.e(this.function);
        }
    }
}
