/*
 * Immutable value record of id, name and region; the recommendation flag defaults to false.
 */
package com.ld.acc.space.ui.boost

data class GameZone(
    val id: String,
    val name: String,
    val region: String,
    val isRecommended: Boolean = false
)
