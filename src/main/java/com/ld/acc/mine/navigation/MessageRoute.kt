package com.ld.acc.mine.navigation

import kotlinx.serialization.Serializable

/**
 * 消息页面
 */
@Serializable
data object MessageRoute
