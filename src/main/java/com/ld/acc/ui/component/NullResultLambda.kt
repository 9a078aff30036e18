/*
 * A singleton one-argument lambda that ignores its input and always returns null.
 */
package com.ld.acc.ui.component

private object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
