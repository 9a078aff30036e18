/*
 * Function object that passes a promoted item id and an accelerating flag to the module's list
 * dismiss handler.
 */
package com.ld.acc.space.ui.space

internal class DismissListPromotedItemAction(private val module: SpaceViewModule) : (Long, Boolean) -> Unit { override fun invoke(promotedItemId: Long, isAccelerating: Boolean) = module.dismissListPromotedItem(promotedItemId, isAccelerating) }
