/*
 * Holds one promoted game entry for kotlinx.serialization, with defaults so absent fields still
 * decode, and turns its integer flags into booleans.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

@Immutable
@Serializable
data class SpacePromotedGameItem(
    val bannerId: Long = 0L,
    val id: Long = 0L,
    val gameName: String = "",
    val icon: String = "",
    val freeStatus: Int = 0,
    val closeButton: Int = 0,
    val pop: Int = 0,
    val showRate: Int? = null,
    val recommend: Int = 0,
    val tabId: Int = 0,
    val tabName: String = "",
    val takeDownDate: Long = 0L,
    val gameInfo: Game = Game(),
) {
    /**
     * Only exactly 1 counts as set; 0, 2 or any other value gives false, as in the two checks
     * below.
     */
    fun isFloating(): Boolean = pop == 1

    fun showCloseButton(): Boolean = closeButton == 1

    fun showRecommendTag(): Boolean = recommend == 1
}
