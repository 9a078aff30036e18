/*
 * Callback that delivers three nullable values in one call.
 */
package com.quavivia.base.internal

interface LDCallback3<T1, T2, T3> {
    fun done(t1: T1?, t2: T2?, t3: T3?)
}
