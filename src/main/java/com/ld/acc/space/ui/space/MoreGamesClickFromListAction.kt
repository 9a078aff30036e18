/*
 * Function object with no parameters that also calls onMoreGamesClick, the same handler
 * MoreGamesClickAction uses.
 */
package com.ld.acc.space.ui.space

internal class MoreGamesClickFromListAction(private val module: SpaceViewModule) : () -> Unit { override fun invoke() { module.onMoreGamesClick() } }
