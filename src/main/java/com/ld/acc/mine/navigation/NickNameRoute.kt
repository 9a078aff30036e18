package com.ld.acc.mine.navigation

import kotlinx.serialization.Serializable

/**
 * nickName设置页面路由。
 */
@Serializable
data object NickNameRoute
