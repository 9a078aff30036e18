/*
 * Serializable route to one feedback entry's detail screen, reachable by deep link and marked as
 * requiring login.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.LoginRequired
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackDetailRoute(
    val feedbackId: Long,
) : DeepLinkRoute, LoginRequired {
    /**
     * The placeholder's name matches the feedbackId property.
     */
    override val deepLinkPattern: String = "ldboost://mine/feedback/detail?id={feedbackId}"
}
