/*
 * Function object that passes a promoted item id to the module's banner dismiss handler.
 */
package com.ld.acc.space.ui.space

internal class DismissBannerPromotedItemAction(private val module: SpaceViewModule) : (Long) -> Unit { override fun invoke(promotedItemId: Long) = module.dismissBannerPromotedItem(promotedItemId) }
