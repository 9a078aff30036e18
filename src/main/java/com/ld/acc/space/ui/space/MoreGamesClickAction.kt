/*
 * Function object with no parameters that calls the module's onMoreGamesClick.
 */
package com.ld.acc.space.ui.space

internal class MoreGamesClickAction(private val module: SpaceViewModule) : () -> Unit { override fun invoke() { module.onMoreGamesClick() } }
