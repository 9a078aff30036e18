/*
 * Serializable, immutable carousel entry holding banner images, an optional game and a jump
 * target, exposing the game's id and the close-button flag.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * 轮播项
 * */
@Immutable
@Serializable
data class BannerItem(
    val bannerId: Long = 0,
    val backgroundImg: String = "",
    val imgAsset: String = "",
    val imgTitle: String = "",
    val gameInfo: Game?,
    override val jumpType: Int = 0,  // 跳转类型
    override val jumpUrl: String = "", // 跳转地址
    val takeDownDate: Long = 0, // 自动下架时间
    val closeButton: Int = 0 // 是否显示关闭按钮 1显示
) : JumpableItem {
    /**
     * Falls back to 0 when gameInfo is null.
     */
    override val gameId: Long
        get() = gameInfo?.id ?: 0

    /**
     * Only 1 shows the button; the default 0 or any other value hides it.
     */
    fun showCloseButton() = closeButton == 1
}
