/*
 * Key function that returns null for any item it receives.
 */
package com.ld.acc.game.ui.download

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
