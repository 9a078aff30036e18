/*
 * Declares the account security screen as a route with no arguments and its own deep link.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

@Serializable
data object AccountSecurityRoute : DeepLinkRoute {
    override val deepLinkPattern = "ldboost://mine/security"
}
