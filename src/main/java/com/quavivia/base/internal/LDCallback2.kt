/*
 * Callback that delivers two nullable values in one call.
 */
package com.quavivia.base.internal

interface LDCallback2<T1, T2> {
    fun done(t1: T1?, t2: T2?)
}
