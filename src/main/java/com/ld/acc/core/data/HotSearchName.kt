/*
 * Serializable wrapper for one game name, empty when not supplied.
 */
package com.ld.acc.core.data

import kotlinx.serialization.Serializable

@Serializable
data class HotSearchName(
    val gameName: String = "", //游戏名称
)
