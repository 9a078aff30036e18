/*
 * Serializable, argument-free destination for the settings page, with its own deep link pattern.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

/**
 * 设置页路由
 */
@Serializable
data object SettingRoute : DeepLinkRoute {

    override val deepLinkPattern: String = "ldboost://mine/setting"
}
