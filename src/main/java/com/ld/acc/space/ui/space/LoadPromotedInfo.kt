/*
 * Fetches the space's promoted info, passing true; the result may be null.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.SpacePromotedInfo

internal suspend fun SpaceViewModule.loadPromotedInfo(): SpacePromotedInfo? {
    return configRepository.getSpacePromotedInfo(true)
}
