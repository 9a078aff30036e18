/*
 * A singleton two-argument lambda that ignores its inputs and always returns null.
 */
package com.ld.acc.ui.component

private object NullIndexedLambda : (Int, Any?) -> Nothing? {
    override fun invoke(index: Int, item: Any?): Nothing? = null
}
