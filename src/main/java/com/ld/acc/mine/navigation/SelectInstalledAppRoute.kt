package com.ld.acc.mine.navigation

import kotlinx.serialization.Serializable

/**
 * 选择安装应用路由
 */
@Serializable
data class SelectInstalledAppRoute(
    val currentPackageName: String? = null
)
