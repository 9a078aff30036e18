/*
 * Serializable destination for the VIP page, carrying an optional url that defaults to null.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

/**
 * VIP 路由
 */
@Serializable
data class VipRoute (
    val url: String? = null
) : DeepLinkRoute {
    override val deepLinkPattern: String = "ldboost://mine/vip"
}
