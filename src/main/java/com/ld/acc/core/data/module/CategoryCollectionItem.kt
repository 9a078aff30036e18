/*
 * Holds one category collection entry: image, video and video-cover asset strings plus its game.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * Only gameInfo has no default, so decoding fails when that field is absent.
 */
@Immutable
@Serializable
data class CategoryCollectionItem(
    val imgAsset: String = "",
    val videoAsset: String = "", // 游戏视频
    val videoCoverAsset: String = "", // 游戏视频封面
    val gameInfo: Game
)
