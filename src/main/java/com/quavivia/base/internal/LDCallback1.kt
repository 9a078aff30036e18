/*
 * Callback that delivers one nullable value of type T1.
 */
package com.quavivia.base.internal

interface LDCallback1<T1> {
    fun done(t: T1?)
}
