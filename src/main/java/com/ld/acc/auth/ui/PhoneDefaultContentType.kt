/*
 * Content-type function that returns null for any item, so every item shares one type.
 */
package com.ld.acc.auth.ui

object PhoneDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
