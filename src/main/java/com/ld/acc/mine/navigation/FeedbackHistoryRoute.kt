/*
 * Serializable route to the feedback history screen, with no arguments, reachable by deep link and
 * marked as requiring login.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.LoginRequired
import kotlinx.serialization.Serializable

@Serializable
data object FeedbackHistoryRoute : DeepLinkRoute, LoginRequired {
    /**
     * The pattern has no placeholders because the route carries no fields.
     */
    override val deepLinkPattern: String = "ldboost://mine/feedback/history"
}
