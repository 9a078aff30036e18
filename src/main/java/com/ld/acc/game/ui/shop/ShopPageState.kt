/*
 * Pairs a page URL with an integer reload key that defaults to zero.
 */
package com.ld.acc.game.ui.shop

data class ShopPageState(
    val url: String,
    val reloadKey: Int = 0
)
