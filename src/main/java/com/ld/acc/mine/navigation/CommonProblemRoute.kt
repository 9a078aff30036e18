/*
 * Declares the common-problem screen as a route with no arguments that opens from a fixed deep
 * link.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

@Serializable
data object CommonProblemRoute : DeepLinkRoute {
    override val deepLinkPattern = "ldboost://mine/faq"
}
