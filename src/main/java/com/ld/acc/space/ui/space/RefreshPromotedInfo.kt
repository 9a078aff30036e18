/*
 * Fetches promoted info with the repository's default argument, unlike loadPromotedInfo.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.SpacePromotedInfo

internal suspend fun SpaceViewModule.refreshPromotedInfo(): SpacePromotedInfo? {
    return configRepository.getSpacePromotedInfo()
}
