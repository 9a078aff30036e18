package com.ld.acctor.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

/**
 * DeepLinkRoute for navigating to the home screen with a specific tab selected.
 */
@Serializable
data class HomeTabRoute(
    val tab: String
) : DeepLinkRoute {
    /**
     * The {tab} placeholder uses the same name as the tab property.
     */
    override val deepLinkPattern: String = "ldboost://home?tab={tab}"
}
