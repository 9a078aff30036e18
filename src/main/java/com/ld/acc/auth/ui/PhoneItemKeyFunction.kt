/*
 * Same index-to-item adapter, producing the key for items[index].
 */
package com.ld.acc.auth.ui

class PhoneItemKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
