package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * 活动专题结构
 */
@Serializable
@Immutable
data class ActivityTopicItem(
    val activityTopicId: Long = 0,
    val imgTitle: String = "",
    val imgSubtitle: String = "",
    val imgAsset: String = "",
    val gameInfo: Game?,
    override val jumpType: Int = 0,
    override val jumpUrl: String = ""
) : JumpableItem {
    // 游戏 ID 取自游戏信息，无游戏信息时为 0
    override val gameId: Long
        get() = gameInfo?.id ?: 0L
}
