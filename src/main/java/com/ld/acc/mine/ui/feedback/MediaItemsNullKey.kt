/*
 * Ignores its argument and returns null for every item passed in.
 */
package com.ld.acc.mine.ui.feedback

private object MediaItemsNullKey : (Any?) -> Any? {
    override fun invoke(ignored: Any?): Any? {
        return null
    }
}
