/*
 * Maps each shop-detail entry point to a fixed integer source code.
 */
package com.ld.acc.base.navigation

enum class ShopDetailEntrySource(val source: Int) {
    GameHelper(1),
    Order(2)
}
