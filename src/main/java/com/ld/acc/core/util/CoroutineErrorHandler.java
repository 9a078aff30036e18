/*
 * Two-argument function that forwards a coroutine context and a throwable to
 * DataStoreUtils.handleCoroutineError and returns its result as is.
 */
package com.ld.acc.core.util;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineErrorHandler implements Function2 {

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return DataStoreUtils.handleCoroutineError((CoroutineContext) obj, (Throwable) obj2);
    }
}
