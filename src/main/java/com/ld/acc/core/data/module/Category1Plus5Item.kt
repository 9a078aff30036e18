/*
 * Defines an immutable, serializable record pairing image and video asset strings with a recommend
 * flag and a Game.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so deserialization accepts input that omits any of them.
 */
@Serializable
@Immutable
data class Category1Plus5Item(
    val mainRecommend: Int = 0, //是否推荐大类推荐
    val imgAsset: String= "", //图片链接地址
    val videoAsset: String = "",
    val videoCoverAsset: String = "",
    val gameInfo: Game = Game() //游戏信息
)
