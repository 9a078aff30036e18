/*
 * Route to the coupon record screen, carrying an optional type string; unlike the other routes
 * here, it also implements LoginRequired.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.LoginRequired
import kotlinx.serialization.Serializable

@Serializable
data class CouponRecordRoute(
    val type: String? = null
) : DeepLinkRoute, LoginRequired {
    /**
     * The {type} placeholder has the same name as the type property, which may be null.
     */
    override val deepLinkPattern: String = "ldboost://mine/coupon?type={type}"
}
